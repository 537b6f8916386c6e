package com.lenovo.shop_home.home.presenter;

import com.lenovo.shop_home.base.BasePresenter;

/**
 * 主题列表Presenter
 */

public interface IHomePresenter extends BasePresenter {
    /**
     * 加载数据
     *
     * @param type
     * @param page
     */
    void loadList(String type, int page);


    /**
     * 获取单条的数据
     * @param type
     * @param token
     */
    void getSingleData(String type, String token);

    /**
     * @param type
     * @param token
     * @param page
     * @param amount
     */
    void loadList(String type, String token, int page, String amount);

    /**
     * tag is an HtItemBean or a SubAreaBean, which adds its id. Any other object sends only the
     * token.
     */
    void  transferTopic(Object tag);

    void getNewDiscussion(String token);
}
