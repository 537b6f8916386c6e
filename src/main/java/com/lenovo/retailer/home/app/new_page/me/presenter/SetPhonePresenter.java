package com.lenovo.retailer.home.app.new_page.me.presenter;

/**
 * Steps of changing the bound phone number: send a code to the new number, check the code, then
 * save the number.
 */
public interface SetPhonePresenter {

    void getVerifyCode(String phone);

    void checkVerifyCode(String phone, String code);

    void updateUserInfo(String phone, String code);
}
