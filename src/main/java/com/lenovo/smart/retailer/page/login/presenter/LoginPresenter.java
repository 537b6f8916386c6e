/*
 * Login presenter contract: login works from view input, refreshToken reports its result to a
 * TokenView, and refreshSysToken returns a token string directly.
 */
package com.lenovo.smart.retailer.page.login.presenter;

import android.content.Context;

import com.lenovo.smart.retailer.page.login.view.TokenView;

/**
 * 登录
 */
public interface LoginPresenter {

    void login();

    /**
     * 更新用户的token
     *
     * @param context
     * @param tokenView
     */
    void refreshToken(Context context, TokenView tokenView);

    //提前刷新系统的token
    String refreshSysToken(Context context);
}
