package com.lenovo.retailer.home.app.new_page.message.view;

import com.lenovo.retailer.home.app.new_page.message.bean.MsgBean;
import com.lenovo.smart.retailer.base.BaseView;

import java.util.List;

/**
 * Message search screen: gives the keyword and receives one page of results.
 */
public interface SearchMsgView extends BaseView {

    String getSearchKey();

    void suggest(List<MsgBean.DataBean> suggestion);

    /**
     * 0 when offline, 1 when the request failed.
     */
    void error(int error_code);
}
