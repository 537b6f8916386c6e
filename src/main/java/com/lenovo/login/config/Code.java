/*
 * Integer status codes that the login and role-label requests pass to LoginView.loginResult.
 */
package com.lenovo.login.config;

public class Code {

    public final static int CODE_SUCCESS = 1;
    public final static int CODE_FAIL = -1;
    public final static int CODE_UPDATE = 11;

}
