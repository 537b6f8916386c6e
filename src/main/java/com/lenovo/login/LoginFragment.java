/*
 * A fragment version of the login screen, with an extra choice among login calls. The lifecycle
 * sets things up in order: onAttach stores the context, onCreateView builds or accepts the layout,
 * and onActivityCreated creates the loading dialog and the click listener. Because of this,
 * loginClick can run only after all three steps. On submit, the input is checked, the button is
 * disabled and one of three LoginUtils calls is made, picked by whether a picture code or an OTP
 * code is supplied. loginResult then restores the UI and routes to loginSuccess or loginFail,
 * showing toasts through the stored context.
 */
package com.lenovo.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.login.config.Code;
import com.lenovo.login.dialog.LoadingDialog;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.login.utils.RSAUtils;
import com.lenovo.login.view.LoginView;

public abstract class LoginFragment extends Fragment implements LoginView {
    protected EditText etUsername;
    protected EditText etPassword;
    protected TextView tvLogin;
    private LoadingDialog loadingDialog;
    /**
     * 表示是否用户自定义框
     */
    private boolean userView = false;
    /**
     * 上下文
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stored context is used for the loading dialog, the result toasts and getCusContext.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;
        // getLayoutView is called once for each view creation; null selects the built-in layout,
        // which is inflated against the host activity with no parent.
        View view = getLayoutView();

        if (view == null) {
            rootView = View.inflate(getActivity(), R.layout.activity_login, null);
            etUsername = rootView.findViewById(R.id.et_login_username);
            etPassword = rootView.findViewById(R.id.et_login_password);
            tvLogin = rootView.findViewById(R.id.tv_login);
            userView = false;
        } else {
            // With a custom view, the field references are not looked up, so the subclass must
            // assign etUsername, etPassword and tvLogin for loginClick to work.
            userView = true;
            rootView = view;
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is built from the context stored in onAttach, and it must exist before the
        // listener below can fire, because loginClick shows it without a null check.
        loadingDialog = new LoadingDialog(mContext);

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
        String userName = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        // The built-in layout requires a non-empty username and password, while a custom layout
        // uses verification(), which is true by default.
        if (!userView) {
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.getInstance().showShort(getActivity(), R.string.username_empty);
                return;
            }

            if (TextUtils.isEmpty(password)) {
                ToastUtils.getInstance().showShort(getActivity(), R.string.password_empty);
                return;
            }
        } else if (!verification()) {
            return;
        }

        loadingDialog.show();
        tvLogin.setEnabled(false);

        // Precedence is picture code first, then OTP code, then plain login; for example, if both
        // hooks return non-null values, the picture code is sent and the OTP code is ignored.
        // getPicCode is read twice, once for the test and once for the argument.
        if (getPicCode() != null) {
            LoginUtils.getInstance().login(getServer(), userName, RSAUtils.encrypt(password), getPlatform(), getPicCode(), getRolesLabel(), this);
        } else if (getOTPCode() != null) {
            // Reached only when there is no picture code and the OTP code is non-null; it calls
            // the loginAd variant.
            LoginUtils.getInstance().loginAd(getServer(), userName, RSAUtils.encrypt(password), getPlatform(), getOTPCode(), getRolesLabel(), this);
        } else {
            LoginUtils.getInstance().login(getServer(), userName, RSAUtils.encrypt(password), getPlatform(), getRolesLabel(), this);
        }

    }

    @Override
    public void loginResult(int result, String errorMsg) {
        // Undoes the loading state set in loginClick before any outcome is handled.
        loadingDialog.dismiss();
        tvLogin.setEnabled(true);

        switch (result) {
            case Code.CODE_FAIL:
                // loginFail runs before the toast; a non-empty server message is preferred over
                // the generic login_fail string.
                loginFail();

                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.getInstance().showShort(mContext, errorMsg);
                } else {
                    ToastUtils.getInstance().showShort(mContext, R.string.login_fail);
                }
                break;
            case Code.CODE_SUCCESS:
                ToastUtils.getInstance().showShort(mContext, R.string.login_success);
                loginSuccess();
                break;
        }
    }

    @Override
    public Context getCusContext() {
        // Returns null until onAttach has run.
        return mContext;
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
     * 获取图片验证码
     *
     * @return 图片验证码
     */
    protected String getPicCode() {
        // A null default means the picture-code branch in loginClick is skipped.
        return null;
    }

    /**
     * 获取OTP验证码
     *
     * @return OTP验证码
     */
    protected String getOTPCode() {
        // A null default means the OTP branch is skipped, unless a picture code has already been
        // chosen.
        return null;
    }

    /**
     * 是否需要角色标签
     *
     * @return true-需要，false-不需要
     */
    protected boolean getRolesLabel() {
        // This value is passed to each of the three LoginUtils calls.
        return false;
    }

    /**
     * 登陆成功
     */
    protected abstract void loginSuccess();

    /**
     * 登陆失败
     */
    protected void loginFail() {
    }
}
