/*
 * View callbacks for a phone-change flow: verify code sent, code checked, user info updated, or a
 * failure message.
 */
package com.lenovo.retailer.home.app.new_page.me.view;

import com.lenovo.smart.retailer.base.BaseView;

public interface SetPhoneView extends BaseView {


    void  checkVCodeSuccess(String register);
    void getVerifyCodeSuccess();
    void updateUserInfoSuccess(String msg);
    void fail(String msg);
}
