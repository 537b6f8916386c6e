package com.lenovo.retailer.home.app.new_page.main.me.presenter;

import java.util.Map;

/**
 * Profile actions of the signed-in user: load the profile, sign out, upload a new avatar and save
 * changed profile fields.
 */
public interface MePresenter {

    void getUserInfo();

    void loginOut();

    void uploadUserHeader(String filePath);

    void saveUserInfo(Map<String, String> params);
}
