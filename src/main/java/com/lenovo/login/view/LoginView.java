package com.lenovo.login.view;

import android.content.Context;

/**
 * Receiver of a login: result is one of config.Code (1 success, -1 fail, 11 role labels changed).
 */
public interface LoginView {

    void loginResult(int result, String errorMsg);

    Context getCusContext();
}
