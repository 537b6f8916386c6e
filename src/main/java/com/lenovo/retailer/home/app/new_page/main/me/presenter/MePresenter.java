package com.lenovo.retailer.home.app.new_page.main.me.presenter;

import java.util.Map;

/**
 * Profile actions of the signed-in user: load the profile, sign out, upload a new avatar and save
 * changed profile fields; for the personal center also its QR codes and tags.
 */
public interface MePresenter {

    void getUserInfo();

    void getPersonalQRCode();

    void getStoreQRCode();

    void getTagInfo();

    void loginOut();

    void uploadUserHeader(String filePath);

    void saveUserInfo(Map<String, String> params);
}
