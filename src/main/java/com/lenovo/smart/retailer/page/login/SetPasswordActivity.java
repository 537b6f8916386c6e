/*
 * Completes a password reset: it receives the phone and verified SMS code from the launching
 * bundle and collects a new password twice. It then sends phone, code and password in a PUT to the
 * set-password endpoint. The submit button is enabled only while the second field holds 8 to 20
 * characters, and setPw requires both fields to be equal, so every password sent is 8 to 20
 * characters long. On success the phone is saved as the stored username, and after a short delay
 * this screen closes and the login screen opens. Each field has its own show/hide toggle, driven
 * by its own boolean flag.
 */
package com.lenovo.smart.retailer.page.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.page.login.LoginActivity;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import okhttp3.Call;

/**
 * 设置密码
 */
public class SetPasswordActivity extends BaseBarActivity {

    private EditText etPassword;
    private EditText etPassword2;
    private ImageView ivVisibility;
    private ImageView ivVisibility2;
    /**
     * True while etPassword shows plain text; starts false, the masked state.
     */
    private boolean visibility;
    /**
     * Same as visibility, but for etPassword2.
     */
    private boolean visibility2;
    private Button pw_input_ok;
    /**
     * Both come from loadData and stay null when the launching bundle lacks them; they are sent
     * unchanged with the new password.
     */
    private String phone;
    private String code;
    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_set_pw,null);
    }

    @Override
    protected void viewManipulation() {
        super.viewManipulation();
        setBTitle(R.string.login_set_password);

        llBack.setVisibility(View.VISIBLE);

        visibility = false;
        visibility2 = false;
        etPassword = find(R.id.pw_input);
        // The first field takes focus and the keyboard is forced open as soon as the screen is
        // built.
        etPassword.setFocusable(true);
        etPassword.setFocusableInTouchMode(true);
        etPassword.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        etPassword2 = find(R.id.pw_input2);

        ivVisibility = find(R.id.iv_login_psw_visibility);
        ivVisibility2 = find(R.id.iv_login_psw_visibility2);

        pw_input_ok = find(R.id.ok_pw_input);
        pw_input_ok.setOnClickListener(this);
        // Disabled until the watcher below sees a valid length in the second field.
        pw_input_ok.setEnabled(false);

        etPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length must be 8 to 20 inclusive: 7 characters keeps the button disabled, 8 or
                // 20 enable it, and 21 disables it again. Only the second field is watched; the
                // first is held to the same range by the equality check in setPw.
                if(s.toString().length()>=8&&s.toString().length()<=20){
                    pw_input_ok.setEnabled(true);
                    pw_input_ok.setBackground(getResources().getDrawable(R.drawable.bg_forget_pw_btn_can_get_code));
                }else{
                    pw_input_ok.setEnabled(false);
                    pw_input_ok.setBackground(getResources().getDrawable(R.drawable.bg_forget_pw_btn));
                }
            }
        });

        ivVisibility.setOnClickListener(this);
        ivVisibility2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_login_psw_visibility:
                setPasswordVisibility();
                break;
            case R.id.iv_login_psw_visibility2:
                setPasswordVisibility2();
                break;
            case R.id.iv_main_left:
                finish();
                break;
            case R.id.ok_pw_input:
                setPw();
                break;
        }

    }

    @Override
    protected void loadData() {
        // The "phone" and "code" keys match what ForgetPasswordActivity passes after a successful
        // code check.
        Bundle bundle = getIntent().getBundleExtra("param");
        if(bundle != null){
            phone = bundle.getString("phone");
            code = bundle.getString("code");
        }
    }

    /**
     * Rejects differing entries with a toast, then requires a network connection. For example,
     * "abcdefgh" and "abcdefgx" are rejected before any request is made.
     */
    private void setPw() {
        if(!etPassword.getText().toString().equals(etPassword2.getText().toString())){
            ToastUtils.getInstance().showLong(this,"两次输入不一致，请重新输入");
            return;
        }
        if(!NetUtils.isConnected(this)){
            ToastUtils.getInstance().showShort(this,R.string.no_netword_tip);
            return;
        }
        setNewPassword();
    }

    private void setNewPassword(){
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone",phone);
        // The second field is sent; setPw has already made sure it equals the first.
        requestParams.put("pwd",etPassword2.getText().toString());
        requestParams.put("code",code);

        OkHttpRequest.getInstance().execute(this, Api.SET_PWD, RequestMethod.PUT, requestParams,
                new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean rb) {
                // 200 succeeds, and 409 or 410 show the server message directly. Other codes show
                // the server message, or a generic error if it is empty. A null result, an empty
                // code or a transport error also shows the generic error.
                if (rb != null && !TextUtils.isEmpty(rb.getCode())) {
                    if (rb.getCode().equals("200"))  {//设置密码成功
                        ToastUtils.getInstance().showShort(SetPasswordActivity.this,R.string.login_pw_set_success);
                        // The 1200 ms delay leaves the success toast on screen before this
                        // activity closes. After it, the phone is saved under "username" in
                        // preferences and the login screen opens.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                PreferencesUtils.saveKeyValue("username",
                                        phone,SetPasswordActivity.this);

                                finishActivity();
                                jumpActivity(LoginActivity.class);
                            }
                        }, 1200);
                    } else if (rb.getCode().equals("410") || rb.getCode().equals("409")) {
                        ToastUtils.getInstance().showShort(SetPasswordActivity.this, rb.getMsg());
                    } else {
                        if(!TextUtils.isEmpty(rb.getMsg())) {
                            ToastUtils.getInstance().showShort(SetPasswordActivity.this, rb.getMsg());
                        } else{
                            ToastUtils.getInstance().showShort(SetPasswordActivity.this, R.string.login_pw_set_error);
                        }
                    }
                }else{
                    ToastUtils.getInstance().showShort(SetPasswordActivity.this, R.string.login_pw_set_error);

                }
            }
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.getInstance().showShort(SetPasswordActivity.this, R.string.login_pw_set_error);

            }
        });
    }

    /**
     * Flips the flag and switches etPassword between masked password input and plain text, with
     * the matching icon.
     */
    private void setPasswordVisibility(){
        if(visibility == true){
            visibility = false;
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivVisibility.setImageResource(R.drawable.icon_password_invisiable);
        }else{
            visibility = true;
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            ivVisibility.setImageResource(R.drawable.icon_password_visiable);
        }
        // Changing the input type can move the cursor, so it is placed back after the last
        // character.
        Editable etd = etPassword.getText();
        Selection.setSelection(etd,etd.length());//光标移到末尾
    }

    /**
     * Same toggle as setPasswordVisibility, applied to the second field and visibility2.
     */
    private void setPasswordVisibility2(){
        if(visibility2 == true){
            visibility2 = false;
            etPassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivVisibility2.setImageResource(R.drawable.icon_password_invisiable);
        }else{
            visibility2 = true;
            etPassword2.setInputType(InputType.TYPE_CLASS_TEXT);
            ivVisibility2.setImageResource(R.drawable.icon_password_visiable);
        }
        Editable etd2 = etPassword2.getText();
        Selection.setSelection(etd2,etd2.length());
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
            // Every Enter is consumed. Only key-up acts, and it submits only when the button is
            // enabled, so Enter cannot bypass the length rule.
            if(event.getAction() == KeyEvent.ACTION_UP){
                hideSoftKeyboard(getCurrentFocus());
                if(pw_input_ok.isEnabled()){
                    setPw();
                }
            }
            return true;//截取回车
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking; onPause reports this page as "set_pw_page".
        UmengLog.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengLog.onPageEnd(this, "set_pw_page");
    }
}
