package com.lenovo.retailer.home.app.new_page.web;

import com.lenovo.retailer.home.app.new_page.web.bean.LoginUrlBean;
import com.lenovo.smart.retailer.base.BaseView;

/**
 * Screens that check the user's token or open the retail college: result gets the server's code,
 * fail a message when the request did not go through.
 */
public interface CommTokenWebView extends BaseView {

    void result(String result);

    void fail(String msg);

    void loginUrlResult(LoginUrlBean bean);
}
