/*
 * Login screen for two modes, chosen by the "position" argument: 1 means IT code with an AD
 * password, and any other value means mobile number with two forgot-password links. getLayoutView
 * inflates and keeps the root view. initView then looks up widgets in it, assigning the
 * etUsername, etPassword and tvLogin fields inherited from LoginFragment, before the superclass
 * onActivityCreated runs. The fragment is the LoginView a LoginPresenterImp reads its username,
 * password, position and platform from. The protected loginSuccess hook saves the username and
 * user id to preferences, then opens HostActivity and finishes the hosting activity.
 */
package com.lenovo.smart.retailer.page.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.login.LoginFragment;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.login.ForgetPasswordActivity;
import com.lenovo.smart.retailer.page.login.presenter.LoginPresenter;
import com.lenovo.smart.retailer.page.login.presenter.LoginPresenterImp;
import com.lenovo.smart.retailer.page.login.view.LoginView;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.StringUtils;
import com.lenovo.smart.retailer.utils.dialog.LoadingDialog;

/**
 * 手机号 / IT 编码登录
 */
public class MobileLoginFragment extends LoginFragment implements LoginView, View.OnClickListener {

    private View view;
    /**
     * Set in onAttach and used as the context for inflation, the loading dialog, toasts and
     * preferences, so it must be set before getLayoutView or initView runs.
     */
    private Activity mActivity;
    private TextView forget_pw, forget_pw_new;
    private ImageView ivVisibility;
    private LoadingDialog loadingDialog;
    private LoginPresenter presenter;
    private TextView tvVersion;
    /**
     * True while the password shows as plain text; setPasswordVisibility flips it.
     */
    private boolean visibility = false;
    /**
     * 1 selects IT-code mode; 0, or a missing argument, selects mobile mode.
     */
    private int position = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public View getLayoutView() {
        // Kept in a field because initView finds every widget through this root, so getLayoutView
        // has to run before initView.
        view = View.inflate(mActivity, R.layout.fragment_mobile_login, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before the superclass call so that the inherited widget fields are assigned by the
        // time that call runs.
        initView();
        super.onActivityCreated(savedInstanceState);
    }

    public void initView() {
        // getArguments() must not be null; when the key is absent getInt returns 0, which means
        // mobile mode.
        position = getArguments().getInt("position");

        presenter = new LoginPresenterImp(this);
        loadingDialog = new LoadingDialog(mActivity);
        etUsername = (EditText) view.findViewById(R.id.et_login_username);
        etPassword = (EditText) view.findViewById(R.id.et_login_password);
        ivVisibility = (ImageView) view.findViewById(R.id.iv_login_psw_visibility);
        tvLogin = (TextView) view.findViewById(R.id.tv_login);
        tvVersion = (TextView) view.findViewById(R.id.tv_login_version);
        forget_pw = (TextView) view.findViewById(R.id.forget_pw);
        forget_pw_new = (TextView) view.findViewById(R.id.forget_pw_new);
        ivVisibility.setOnClickListener(this);
        // IT mode hides both forgot-password links and never attaches their listeners, so they
        // cannot fire here.
        if (position == 1) {//IT 编码
            etUsername.setHint(getResources().getString(R.string.it_code));
            etUsername.setInputType(EditorInfo.TYPE_CLASS_TEXT);//类型 文本
            etPassword.setHint(getResources().getString(R.string.ad_password));
            forget_pw.setVisibility(View.GONE);
            forget_pw_new.setVisibility(View.GONE);
        } else { // 手机号码
            etUsername.setHint(getResources().getString(R.string.mobile_number));
            etUsername.setInputType(EditorInfo.TYPE_CLASS_PHONE);//类型 电话
            etPassword.setHint(getResources().getString(R.string.login_password));
            forget_pw.setVisibility(View.VISIBLE);
            forget_pw_new.setVisibility(View.VISIBLE);
            forget_pw.setOnClickListener(this);//忘记密码
            forget_pw_new.setOnClickListener(this);//忘记密码
        }
        // Prefills the last saved username only when it suits the mode. A value that
        // StringUtils.isMobile accepts is filled in with position 0 and cleared with position 1.
        // Any other position, such as 2, always takes the clearing branch.
        String usernames = PreferencesUtils.getStringValue("username", mActivity);
        if (!TextUtils.isEmpty(usernames)) {
            if ((!StringUtils.isMobile(usernames)) && position == 1) {
                //IT 编码
                etUsername.setText(usernames);
            } else if (StringUtils.isMobile(usernames) && position == 0) {
                //手机号码
                etUsername.setText(usernames);
            } else {
                etUsername.setText("");
            }
        }
        tvVersion.setText("V" + Constants.version_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pw://忘记密码
                forgetPW();
                break;
            case R.id.forget_pw_new:
                forgetPWNEW();
                break;
            case R.id.iv_login_psw_visibility://密码 可视化
                setPasswordVisibility();
                break;
        }
    }


    /**
     * 设置密码显示与隐藏
     */
    private void setPasswordVisibility() {
        if (visibility) {
            visibility = false;
            // The flag is flipped first, then the input type and icon are set to match its new
            // state.
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivVisibility.setImageResource(R.drawable.icon_password_invisiable);
        } else {
            visibility = true;
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            ivVisibility.setImageResource(R.drawable.icon_password_visiable);
        }
        // 光标跟随在字符后面
        Editable editable = etPassword.getText();
        Selection.setSelection(editable, editable.length());
    }


    @Override
    public String getUserName() {
        return etUsername.getText().toString();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public void getUserSuccess() {
        // Re-enables the login button and closes the dialog before leaving the screen.
        tvLogin.setEnabled(true);
        loadingDialog.dismiss();
        ToastUtils.getInstance().showShort(mActivity, R.string.login_success);

        jumpActivity(HostActivity.class);
        // Finishing the host activity after starting HostActivity keeps the login screen off the
        // back stack.
        getActivity().finish();
    }

    @Override
    public void loginSuccess(String token) {
        // Only resets the button and the dialog; navigation comes from the protected loginSuccess
        // hook instead.
        loadingDialog.dismiss();
        tvLogin.setEnabled(true);
    }

    @Override
    public void loginFail() {
        loadingDialog.dismiss();
        tvLogin.setEnabled(true);
    }

    /**
     * 忘记密码 设置新密码
     */
    private void forgetPWNEW() {
        Bundle bundle = new Bundle();
        // Unlike forgetPW, this sends a bundle with "NEW" set to "1", which jumpActivity nests
        // under the "param" extra for ForgetPasswordActivity.
        bundle.putString("NEW", "1");
        jumpActivity(ForgetPasswordActivity.class, bundle);
    }


    /**
     * 忘记密码
     */
    private void forgetPW() {
        jumpActivity(ForgetPasswordActivity.class);
    }


    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public Context getCustomContext() {
        return mActivity;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hindLoading() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected String getServer() {
        return Constants.getServer();
    }

    /**
     * The main host builds its tabs from the role labels, so they are loaded with the login.
     */
    @Override
    protected boolean getRolesLabel() {
        return true;
    }

    @Override
    protected void loginSuccess() {
        // The username is saved before the bean check, so it is stored for the next prefill even
        // when no login bean is found.
        PreferencesUtils.saveKeyValue("username", getUserName(), mActivity);
        // Goes on to getUserSuccess only when LoginUtils returns a login bean; otherwise the
        // method ends after saving the username.
        if (LoginUtils.getLoginBean(mActivity) != null) {
            // The customer list asks for the customers bound to the user id kept here.
            PreferencesUtils.saveKeyValue("userId", LoginUtils.getLoginBean(mActivity).getUserId(), mActivity);
            getUserSuccess();
        }
    }

    @Override
    public String getPlatform() {
        return "";
    }

    /**
     * Starts cls only while the fragment is attached to an activity; a detached fragment makes
     * this call do nothing.
     */
    protected void jumpActivity(Class cls) {
        if (getActivity() != null) {
            Intent mIntent = new Intent();
            mIntent.setClass(getActivity(), cls);
            startActivity(mIntent);
        }
    }


    protected void jumpActivity(Class cls, Bundle bundle) {
        Intent mIntent = new Intent();
        mIntent.setClass(getActivity(), cls);
        if (bundle != null) {
            // The bundle is nested under the "param" extra instead of being merged into the
            // top-level extras, so the receiver must read it from there.
            mIntent.putExtra("param", bundle);
        }
        startActivity(mIntent);
    }
}
