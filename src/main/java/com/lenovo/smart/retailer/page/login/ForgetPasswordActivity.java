/*
 * Runs the first half of a password reset. The user enters an 11-digit phone number and requests
 * an SMS verification code, then types the code. The code is checked with the server, and on
 * success SetPasswordActivity opens with that phone and code. A successful send starts a 60-second
 * CountDownTimer; while it runs, the phone field and request button are locked and the code input
 * is shown, and when it finishes they unlock so another code can be requested. The phone field's
 * focusability doubles as the "no countdown running" flag that dispatchKeyEvent reads. loadData
 * can prefill and lock the phone from the launching bundle, and it uses views found in
 * viewManipulation, so it must run after it.
 */
package com.lenovo.smart.retailer.page.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.login.view.VerificationCodeInput;
import com.lenovo.smart.retailer.utils.NetUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseBarActivity {

    private EditText editTextPhone;
    /**
     * Created once in viewManipulation and reused for every request; sendMMS starts it and
     * onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    private Button getMMSCode;//获取验证码
    private VerificationCodeInput verificationCodeInput;//验证码
    private String curCode;
    /**
     * Phone passed in by the launcher under "PHONE"; null when absent. Its presence changes the
     * titles in loadData and decides whether the field is prefilled.
     */
    private String phone;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_forget_pw,null);
    }

    @Override
    protected void viewManipulation() {
        super.viewManipulation();
        setBTitle(R.string.login_forget_password2);

        llBack.setVisibility(View.VISIBLE);
        tvLeftBack.setText(R.string.login);

        editTextPhone=find(R.id.phone_input);

        getMMSCode = find(R.id.get_security_code);
        getMMSCode.setOnClickListener(this);
        // Stays disabled until the phone text is exactly 11 characters long; the watcher below
        // toggles it.
        getMMSCode.setEnabled(false);

        verificationCodeInput = find(R.id.verificationCodeInput);
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                // Fires when the code input reports it is complete, so the server check starts
                // without a button press.
                checkMMS(content);

            }
        });
        // Hidden until the first countdown tick after a code has been sent.
        verificationCodeInput.setVisibility(View.GONE);

        editTextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is tested here, so any 11 characters enable the button.
                // getMMSCode then rejects invalid ones with isPhone; for example, "23800000000"
                // enables the button but shows the phone tip.
                if (s.length() == 11) {
                    getMMSCode.setBackground(getResources().getDrawable(R.drawable.bg_forget_pw_btn_can_get_code));
                    getMMSCode.setEnabled(true);

                } else {
                    getMMSCode.setBackground(getResources().getDrawable(R.drawable.bg_forget_pw_btn));
                    getMMSCode.setEnabled(false);
                }
            }
        });

        // 60000 ms in total with a tick every 1000 ms; started only from sendMMS on a 200
        // response.
        countDownTimer = new CountDownTimer(1000*60, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds remaining, truncated: 45999 ms left shows 45s.
                getMMSCode.setText("接收短信 " + String.valueOf(millisUntilFinished / 1000).concat("s"));
                getMMSCode.setEnabled(false);
                getMMSCode.setTextColor(getResources().getColor(R.color.base_grey));
                // Locking the phone field keeps the number fixed once a code has been sent for it,
                // and marks the countdown as running for dispatchKeyEvent.
                editTextPhone.setFocusable(false);
                editTextPhone.setFocusableInTouchMode(false);
                editTextPhone.setTextColor(getResources().getColor(R.color.base_grey));
                getMMSCode.setBackground(getResources().getDrawable(R.drawable.bg_forget_pw_btn_getting_code));
                // Runs only the first time the input becomes visible. On later countdowns it is
                // already visible, so it is not cleared or refocused again.
                if(verificationCodeInput.getVisibility() == View.GONE){
                    verificationCodeInput.setVisibility(View.VISIBLE);
                    verificationCodeInput.setFocusable(true);
                    verificationCodeInput.setFocusableInTouchMode(true);
                    verificationCodeInput.requestFocus();//获取焦点 光标出现
                    showSoftKeyboard(verificationCodeInput);
                    verificationCodeInput.clearAll();
                }
            }

            @Override
            public void onFinish() {
                // Restores the request button and phone field so a new code can be requested; the
                // code input stays visible.
                getMMSCode.setBackground(getResources().getDrawable(R.drawable.bg_forget_pw_btn_can_get_code));
                getMMSCode.setText("重新获取验证码");
                getMMSCode.setTextColor(getResources().getColor(R.color.white));
                getMMSCode.setEnabled(true);
                editTextPhone.setFocusable(true);
                editTextPhone.setFocusableInTouchMode(true);
                editTextPhone.setTextColor(getResources().getColor(R.color.black));

            }
        };

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.get_security_code://获取验证码

                getMMSCode();
                break;
            case R.id.ll_main_left:
                // Focus is cleared and the keyboard hidden before closing, so the keyboard is not
                // left open.
                if(verificationCodeInput != null){
                    verificationCodeInput.clearFocus();
                    hideSoftKeyboard(verificationCodeInput);//隐藏软件盘
                }
                finish();
                break;
        }
    }

    @Override
    protected void loadData() {
        // All keys are optional; a missing bundle keeps the title and back label set in
        // viewManipulation.
        Bundle bundle = getIntent().getBundleExtra("param");
        if(bundle != null){
            phone = bundle.getString("PHONE");
            // A supplied phone means the screen was opened to change a known account's password,
            // so the back label and title change.
            if(phone != null){
                tvLeftBack.setText(R.string.setting);
                setBTitle(R.string.modify_password);
            }
            // Checked after PHONE, so when both are present the back label reads work rather than
            // settings.
            if(bundle.getString("from") != null){
                tvLeftBack.setText(R.string.work);
            }
            // Checked last, so when PHONE is also present this title replaces the modify-password
            // title.
            if(bundle.getString("NEW") != null){
                setBTitle(R.string.login_forget_password_new);
            }
        }
        // A valid preset phone is shown locked and grey. setText also fires the length watcher,
        // which enables the request button at 11 characters. Because the field is not focusable,
        // Enter will not request a code in this case.
        if(phone!=null&&isPhone(phone)){
            editTextPhone.setText(phone);
            editTextPhone.setFocusable(false);
            editTextPhone.setFocusableInTouchMode(false);
            editTextPhone.clearFocus();
            hideSoftKeyboard(editTextPhone);//隐藏软件盘
            editTextPhone.setTextColor(getResources().getColor(R.color.base_grey));
        }else{
            // Without a usable preset the user must type the number, so the field takes focus and
            // the keyboard is kept visible.
            editTextPhone.setFocusable(true);
            editTextPhone.setFocusableInTouchMode(true);
            editTextPhone.requestFocus();
            //获取焦点 光标出现
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    /**
     * Validates before sending: the whole text must pass isPhone and the device must be online.
     * Either failure only shows a toast and sends nothing.
     */
    private void getMMSCode(){
        if(!isPhone(editTextPhone.getText().toString())){
            ToastUtils.getInstance().showLong(this,getString(R.string.login_verify_phone_tip));
            return;
        }
        if(!NetUtils.isConnected(this)){
            ToastUtils.getInstance().showShort(this,R.string.no_netword_tip);
            return;
        }
        sendMMS();
    }

    private void checkMMS(final String code){
        // The phone is read at call time, so the same number is sent for checking and forwarded on
        // success.
        final String ph = editTextPhone.getText().toString();
        if(!NetUtils.isConnected(this)){
            ToastUtils.getInstance().showShort(this,R.string.no_netword_tip);
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone", ph);
        requestParams.put("code",code);
        // Result handling: 200 moves on, while 410 and 412 each get their own message. Any other
        // code shows the server message, or a generic error if it is empty. A null result, an
        // empty code or a transport error also shows the generic error.
        OkHttpRequest.getInstance().execute(this, Api.CHECK_CODE, requestParams,
                new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean rb) {
                if(rb!=null&& !TextUtils.isEmpty(rb.getCode())) {
                    if (rb.getCode().equals("200")) {//正确
                        hideSoftKeyboard(verificationCodeInput);//隐藏软件盘
                        // This screen closes and SetPasswordActivity opens with the phone and
                        // verified code under the "phone" and "code" keys that its loadData reads.
                        finish();
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", ph);
                        bundle.putString("code",code);
                        jumpActivity(SetPasswordActivity.class,bundle);

                    } else if (rb.getCode().equals("410")) {//验证码无效
                        ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, R.string.login_check_mms_code_invalid);
                    } else if (rb.getCode().equals("412")) {//验证码错误
                        ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, R.string.login_check_mms_code_error);
                    } else {
                        if(!TextUtils.isEmpty(rb.getMsg())) {
                            ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, rb.getMsg());
                        }else {
                            ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, R.string.login_check_mms_code_error);
                        }
                    }
                }else{
                    ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, R.string.login_check_mms_code_error);

                }
            }
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, R.string.login_check_mms_code_error);

            }
        });
    }

    /**
     * Asks the server by GET to text a code to the current phone number. Callers check the number
     * and the connection first.
     */
    private void sendMMS(){
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone",editTextPhone.getText().toString());
        OkHttpRequest.getInstance().execute(this, Api.AUTH_CODE, RequestMethod.GET, requestParams,
                new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean rb) {
                if (rb != null && !TextUtils.isEmpty(rb.getCode())) {
                    if (rb.getCode().equals("200")) {
                        // The countdown starts before the data is parsed, so a JSONException does
                        // not stop it; the exception is only printed.
                        countDownTimer.start();
                        try {
                            curCode = new JSONObject(rb.getData()).optString("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (rb.getCode().equals("400") ) {
                        ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, rb.getMsg());
                    } else if(rb.getCode().equals("401")){
                        ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, R.string.login_check_phone_not_exists);//手机号没有注册
                    } else {
                        ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, R.string.login_get_mms_code_error);
                    }
                } else {

                    ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, R.string.login_get_mms_code_error);
                }
            }
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, R.string.login_get_mms_code_error);
            }
        });
    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every Enter event is consumed. Only the key-up runs an action, so one press acts once.
        if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
            if(event.getAction() != KeyEvent.ACTION_UP){
                return true;
            }
            hideSoftKeyboard(getCurrentFocus());
            // A focusable phone field means no countdown is running, so Enter requests a code.
            // During a countdown the field is locked and this step is skipped.
            if(editTextPhone.isFocusable()){
                getMMSCode();
            }
            // When the code input reports focus, Enter submits its current text for checking.
            if(verificationCodeInput.isFocus()){
                checkMMS(verificationCodeInput.getText());
            }
            return true;//截取回车
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * True only when the whole string is 11 digits starting with 1. For example, "13800000000"
     * passes, while "1380000000" (10 digits) and "+8613800000000" fail.
     */
    private boolean isPhone(String phone){
        Pattern pat= Pattern.compile("1[0-9]{10}");
        Matcher mat=pat.matcher(phone);
        if(mat.matches()){
            return true;
        }else{
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking; onPause reports this page as "forget_pw_page".
        UmengLog.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengLog.onPageEnd(this, "forget_pw_page");
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so no tick touches this screen's views after it is destroyed.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
