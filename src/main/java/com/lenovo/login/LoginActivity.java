/*
 * An abstract login screen that shows either a built-in layout with username and password fields
 * or a view supplied by a subclass, checks the input, and hands the credentials to LoginUtils with
 * the password passed through RSAUtils.encrypt. Subclasses supply the server and platform and
 * react in loginSuccess or loginFail, while getLayoutView, verification and getRolesLabel have
 * overridable defaults. While a request is pending, a loading dialog is shown and the login button
 * is disabled, and loginResult reverses both and shows a toast. A destroyed flag makes results
 * that arrive after onDestroy do nothing.
 */
package com.lenovo.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.login.config.Code;
import com.lenovo.login.dialog.LoadingDialog;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.login.utils.RSAUtils;
import com.lenovo.login.view.LoginView;

public abstract class LoginActivity extends Activity implements LoginView {
    protected EditText etUsername;
    protected EditText etPassword;
    protected TextView tvLogin;
    private LoadingDialog loadingDialog;
    /**
     * 表示是否用户自定义框
     */
    private boolean userView = false;
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a custom view, etUsername, etPassword and tvLogin are not looked up, so the
        // subclass must assign them itself; if tvLogin stays null, no click listener is attached
        // and loginClick is never reached.
        if (getLayoutView() == null) {
            setContentView(R.layout.activity_login);
            etUsername = findViewById(R.id.et_login_username);
            etPassword = findViewById(R.id.et_login_password);
            tvLogin = findViewById(R.id.tv_login);
            userView = false;
        } else {
            userView = true;
            setContentView(getLayoutView());
        }

        // Created before any click can happen, because loginClick, loginResult and onDestroy all
        // use it without a null check.
        loadingDialog = new LoadingDialog(this);

        if (tvLogin != null) {
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginClick();
                }
            });
        }
    }

    /**
     * 登陆点击事件
     */
    private void loginClick() {
        // Both values are trimmed, so input made only of spaces counts as empty, and the trimmed
        // password is what gets encrypted.
        String userName = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        // The built-in layout requires both fields to be non-empty, while a custom layout hands
        // the check to verification(), which passes by default.
        if (!userView) {
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.getInstance().showShort(this, R.string.username_empty);
                return;
            }

            if (TextUtils.isEmpty(password)) {
                ToastUtils.getInstance().showShort(this, R.string.password_empty);
                return;
            }
        } else if (!verification()) {
            return;
        }

        loadingDialog.show();
        // The button stays disabled until loginResult re-enables it, which blocks a second request
        // while one is pending.
        tvLogin.setEnabled(false);
        // This activity is passed as the LoginView, so the outcome comes back through loginResult
        // and getCusContext.
        LoginUtils.getInstance().login(getServer(), userName, RSAUtils.encrypt(password), getPlatform(), getRolesLabel(), this);
    }

    @Override
    public void loginResult(int result, String errorMsg) {
        // A result that arrives after onDestroy returns here, before any dialog or toast can touch
        // the finished activity.
        if (destroyed) {
            return;
        }
        loadingDialog.dismiss();
        tvLogin.setEnabled(true);

        switch (result) {
            case Code.CODE_FAIL:
                // loginFail runs before the toast; a non-empty server message is shown, and
                // otherwise the generic login_fail string.
                loginFail();

                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.getInstance().showShort(this, errorMsg);
                } else {
                    ToastUtils.getInstance().showShort(this, R.string.login_fail);
                }
                break;
            case Code.CODE_SUCCESS:
                ToastUtils.getInstance().showShort(this, R.string.login_success);
                loginSuccess();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before dismissing, so a late result that arrives afterwards exits at the
        // destroyed check.
        destroyed = true;
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public Context getCusContext() {
        return this;
    }

    /**
     * 获取自定义布局
     *
     * @return 自定义布局，为null时使用默认布局
     */
    protected View getLayoutView() {
        return null;
    }

    /**
     * 自定义布局时是否通过输入验证
     *
     * @return true-通过验证，false-不通过验证
     */
    protected boolean verification() {
        return true;
    }

    /**
     * 获取服务器地址
     *
     * @return 服务器地址
     */
    protected abstract String getServer();

    /**
     * 获取butler应用的平台标识
     *
     * @return butler应用的平台标识
     */
    protected abstract String getPlatform();

    /**
     * 是否需要角色标签
     *
     * @return true-需要，false-不需要
     */
    protected boolean getRolesLabel() {
        return false;
    }

    /**
     * 登陆成功
     */
    protected abstract void loginSuccess();

    /**
     * 登录失败
     */
    protected void loginFail() {
    }
}
