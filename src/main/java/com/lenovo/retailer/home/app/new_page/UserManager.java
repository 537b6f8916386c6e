package com.lenovo.retailer.home.app.new_page;

import android.content.Context;

import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;

/**
 * Reads the signed-in user's token and ids from the login data that LoginUtils keeps. Each getter
 * gives "" when nobody is signed in.
 */
public class UserManager {

    private UserManager() {
    }

    public static String getToken(Context context) {
        LoginBean loginBean = LoginUtils.getLoginBean(context);
        return loginBean == null || loginBean.getToken() == null ? "" : loginBean.getToken();
    }

    public static String getUserId(Context context) {
        LoginBean loginBean = LoginUtils.getLoginBean(context);
        return loginBean == null || loginBean.getUserId() == null ? "" : loginBean.getUserId();
    }

    public static String getLoginId(Context context) {
        LoginBean loginBean = LoginUtils.getLoginBean(context);
        return loginBean == null || loginBean.getLoginId() == null ? "" : loginBean.getLoginId();
    }
}
