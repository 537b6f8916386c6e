package com.lenovo.smart.retailer.page.login.view;

import com.lenovo.smart.retailer.base.BaseView;

/**
 * 登陆
 */
public interface LoginView extends BaseView {

    /**
     * 获取用户名
     *
     * @return
     */
    String getUserName();

    /**
     * 获取密码
     *
     * @return
     */
    String getPassword();

    /**
     * 获取平台
     *
     * @return
     */
    String getPlatform();

    /**
     * 登录成功
     *
     * @param token
     */
    void loginSuccess(String token);

    /**
     * 获取用户成功
     */
    void getUserSuccess();

    /**
     * 登录失败
     */
    void loginFail();

    /**
     * 0 means mobile-number login and 1 means IT-code login. LoginPresenterImp uses it to pick
     * messages and to decide on the format check.
     */
    int getPosition();

}
