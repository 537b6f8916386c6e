package com.lenovo.shop_home.home.view;

import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.bean.AListBean;
import com.lenovo.shop_home.home.bean.HtItemBean;

/**
 * 主题列表view
 */

public interface IHomeView extends BaseView {

    /**
     * 加载成功
     *
     * @param result
     */
    void loadSuccess(AListBean<HtItemBean> result);


    /**
     * 加载完成
     */
    void loadComplete();
}
