/*
 * Changes the user's phone number in two server steps behind one screen. Tapping get-code checks
 * the new number, locks the button and asks the presenter to send a code; only a confirmed send
 * starts the sixty-second countdown that relabels the button and later frees it. Submit checks the
 * number and the code, remembers the number, and asks the server to check the code; a good check
 * triggers the profile update, whose success toasts and closes the screen. All three requests
 * report failure through the same fail callback, and the sendingCode flag tells it whether a send
 * was in flight.
 */
package com.lenovo.retailer.home.app.new_page.me.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.me.presenter.SetPhonePresenter;
import com.lenovo.retailer.home.app.new_page.me.presenter.SetPhonePresenterImp;
import com.lenovo.retailer.home.app.new_page.me.view.SetPhoneView;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.mutils.ToastUtils;

/**
 * Changes the bound phone number: a code is sent to the new number, checked, and then the number
 * is saved. The current number comes in the "phone" extra. The settings screen reloads the
 * profile when it comes back.
 */
public class SetTelPhoneActivity extends BaseBarActivity implements SetPhoneView {

    /**
     * Read-only display of the number passed in the extras; it is never sent to the server.
     */
    private TextView tvCurrentPhone;
    private EditText etNewPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private SetPhonePresenter presenter;
    /**
     * Built once in viewManipulation and reused for every resend; start() restarts it from the
     * full sixty seconds.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set at submit and read in checkVCodeSuccess, so the number saved is the one whose code was
     * checked, even if the field is edited while the check runs.
     */
    private String newPhone;
    /**
     * True from a get-code tap until that send succeeds or fails, so fail can tell a failed send
     * from a failed check or update.
     */
    private boolean sendingCode;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_set_tel_phone, null);
    }

    @Override
    protected void viewManipulation() {
        setBTitle(R.string.label_set_phone_title);
        llBack.setVisibility(View.VISIBLE);
        tvLeftBack.setText(R.string.setting);
        tvCurrentPhone = find(R.id.tv_set_phone_current);
        etNewPhone = find(R.id.et_set_phone_new);
        etCode = find(R.id.et_set_phone_code);
        tvGetCode = find(R.id.tv_set_phone_get_code);
        tvGetCode.setOnClickListener(this);
        find(R.id.tv_set_phone_submit).setOnClickListener(this);
        presenter = new SetPhonePresenterImp(this);
        // 60000 ms in all with a tick every 1000 ms, so the label counts down about once a second
        // before onFinish resets it.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 42500 ms left shows as 42 seconds.
                tvGetCode.setText(getString(R.string.label_set_phone_resend, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The button is enabled again only here or in fail while a send is pending, so it
                // stays locked for the whole countdown.
                tvGetCode.setEnabled(true);
                tvGetCode.setText(R.string.label_set_phone_get_code);
            }
        };
    }

    @Override
    protected void loadData() {
        // Without a "param" bundle the current-number view keeps its layout text.
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            tvCurrentPhone.setText(bundle.getString("phone", ""));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_main_left) {
            finish();
        } else if (id == R.id.tv_set_phone_get_code) {
            String phone = etNewPhone.getText().toString().trim();
            if (!isPhone(phone)) {
                ToastUtils.getInstance().showShort(this, R.string.label_set_phone_wrong);
                return;
            }
            // Locked before the request so repeated taps cannot send several codes while the first
            // is pending.
            tvGetCode.setEnabled(false);
            sendingCode = true;
            presenter.getVerifyCode(phone);
        } else if (id == R.id.tv_set_phone_submit) {
            String phone = etNewPhone.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            if (!isPhone(phone)) {
                ToastUtils.getInstance().showShort(this, R.string.label_set_phone_wrong);
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.getInstance().showShort(this, R.string.label_set_phone_code_empty);
                return;
            }
            // Kept for checkVCodeSuccess, which runs after the check answers.
            newPhone = phone;
            presenter.checkVerifyCode(phone, code);
        }
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    private boolean isPhone(String phone) {
        // The whole string must match, so "13800000000" passes while a ten-digit "1380000000" or a
        // number starting with 2 fails.
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    @Override
    public void getVerifyCodeSuccess() {
        sendingCode = false;
        // The countdown starts only after the server confirms the send; until then the button
        // stays locked without a label change.
        countDownTimer.start();
    }

    @Override
    public void checkVCodeSuccess(String register) {
        // The code is read from the field again and sent with the remembered number.
        presenter.updateUserInfo(newPhone, etCode.getText().toString().trim());
    }

    @Override
    public void updateUserInfoSuccess(String msg) {
        // The server's message is shown when present, otherwise the local success text.
        ToastUtils.getInstance().showShort(this, TextUtils.isEmpty(msg) ? getString(R.string.label_set_phone_success) : msg);
        finish();
    }

    @Override
    public void fail(String msg) {
        // A failed send frees the button again; a running countdown keeps it locked.
        if (sendingCode) {
            sendingCode = false;
            tvGetCode.setEnabled(true);
        }
        // A failure with no message falls back to the generic submit-failed text.
        ToastUtils.getInstance().showShort(this, TextUtils.isEmpty(msg) ? getString(R.string.app_submit_fail_hint) : msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hindLoading() {
    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops further ticks from writing to the button after the activity is
            // destroyed.
            countDownTimer.cancel();
        }
    }
}
