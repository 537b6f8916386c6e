/*
 * View callbacks receiving an account-cancellation result or a failure message.
 */
package com.lenovo.retailer.home.app.new_page.me.view;

import com.lenovo.smart.retailer.base.BaseView;

public interface AccountView extends BaseView {


    void cancelAccount(String register);
    void fail(String msg);
}
