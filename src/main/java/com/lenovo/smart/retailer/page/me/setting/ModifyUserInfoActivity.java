/*
 * Edits one field of the stored user profile, either sex or the personality signature, chosen by a
 * flag in the launching intent's "param" bundle. viewManipulation shows the matching section and
 * prefills it from the user bean in preferences. The Save button runs submit, which checks the
 * input, writes it into both the request map and the cached bean, and hands the map to the
 * presenter. The presenter answers through saveSuccess, which stores the edited bean and closes
 * with RESULT_OK, or through saveFail, which only shows a toast. The other SettingView callbacks
 * do nothing here.
 */
package com.lenovo.smart.retailer.page.me.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.retailer.home.app.new_page.main.me.presenter.MePresenter;
import com.lenovo.retailer.home.app.new_page.main.me.presenter.MePresenterImp;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyUserInfoActivity extends BaseBarActivity implements SettingView {
    /**
     * Holds SettingConfig.MODIFY_SEX or MODIFY_SIGNAL; with any other value submit skips
     * validation and still sends the empty map.
     */
    private String flag;
    /**
     * Request fields for saveUserInfo, created only at the end of viewManipulation; when the
     * intent has no bundle it stays null and submit sends nothing.
     */
    private Map<String, String> param;
    private ImageView ivSexMale, ivSexFemale;
    private EditText etSignal;
    private MePresenter presenter;
    /**
     * Copy read from preferences; submit edits it before the request, and saveSuccess writes it
     * back as JSON under the key userBean.
     */
    private UserBean userBean;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_modify_user_info, null);
    }

    @Override
    protected void viewManipulation() {
        presenter = new MePresenterImp(this);
        llBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
        tvRight.setOnClickListener(this);
        LinearLayout llSex = (LinearLayout) find(R.id.ll_setting_modify_sex);
        LinearLayout llSignal = (LinearLayout) find(R.id.ll_setting_modify_signal);
        View llMale = find(R.id.ll_setting_modify_sex_male);
        llMale.setOnClickListener(this);
        View llFemale = find(R.id.ll_setting_modify_sex_female);
        llFemale.setOnClickListener(this);
        ivSexMale = (ImageView) find(R.id.iv_setting_modify_sex_male);
        ivSexFemale = (ImageView) find(R.id.iv_setting_modify_sex_female);
        etSignal = (EditText) find(R.id.et_setting_modify_signal);
        Bundle bundle = getIntent().getBundleExtra("param");
        // Returning here leaves flag, userBean and param unset, so later taps on Save do nothing.
        if (bundle == null) {
            return;
        }
        flag = bundle.getString("flag");
        userBean = PreferencesUtils.getUserBean(this);
        if (SettingConfig.MODIFY_SEX.equals(flag)) {
            setBTitle(R.string.sex);
            llSex.setVisibility(View.VISIBLE);
            llSignal.setVisibility(View.GONE);
            if (userBean != null) {
                sexStatus(userBean.getSex());
            }
        } else if (SettingConfig.MODIFY_SIGNAL.equals(flag)) {
            setBTitle(R.string.personality_signature);
            llSex.setVisibility(View.GONE);
            llSignal.setVisibility(View.VISIBLE);
            if (userBean != null) {
                String personalSignature = userBean.getPersonalitySignature();
                // Prefills only when the signature has text other than the word null; for example,
                // a stored "null" becomes "" after the replace and leaves the box empty.
                if (!TextUtils.isEmpty(personalSignature) && !TextUtils.isEmpty(personalSignature.replace("null", ""))) {
                    etSignal.setText(userBean.getPersonalitySignature());
                }
            }
        }
        this.param = new HashMap<>();
    }

    @Override
    public void onClick(View v) {
        // Tapping a sex row only moves the check mark; nothing is sent until the right-hand Save
        // text is tapped.
        switch (v.getId()) {
            case R.id.ll_main_left:
            case R.id.iv_main_left:
                finishSingleActivity(this);
                break;
            case R.id.tv_main_right:
                submit();
                break;
            case R.id.ll_setting_modify_sex_male:
                sexStatus("男");
                break;
            case R.id.ll_setting_modify_sex_female:
                sexStatus("女");
                break;
            default:
                break;
        }
    }

    /**
     * 显示性别状态
     *
     * @param sex
     */
    private void sexStatus(String sex) {
        // The two check images act as a radio pair: the chosen one turns visible and the other
        // INVISIBLE, and the inner check skips the change when it is already selected. Any other
        // value, such as an empty stored sex, leaves both images as they are.
        if ("男".equals(sex)) {
            if (ivSexMale.getVisibility() != View.VISIBLE) {
                ivSexMale.setVisibility(View.VISIBLE);
                ivSexFemale.setVisibility(View.INVISIBLE);
            }
        } else if ("女".equals(sex)) {
            if (ivSexFemale.getVisibility() != View.VISIBLE) {
                ivSexMale.setVisibility(View.INVISIBLE);
                ivSexFemale.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The visible check image is the only record of the chosen sex, so validation reads the view
     * state rather than a field.
     */
    private void submit() {
        if (SettingConfig.MODIFY_SEX.equals(flag) && userBean != null) {
            // 当男女图片都不显示，即用户不选择性别信息，进行提示
            if (ivSexMale.getVisibility() == View.VISIBLE || ivSexFemale.getVisibility() == View.VISIBLE) {
                if (ivSexMale.getVisibility() == View.VISIBLE) {
                    param.put("sex", "男");
                } else {
                    param.put("sex", "女");
                }
                // The cached bean changes before the server answers, but it is written to
                // preferences only in saveSuccess.
                userBean.setSex(param.get("sex"));
            } else {
                ToastUtils.getInstance().showShort(this, R.string.please_input_sex);
                return;
            }
        } else if (SettingConfig.MODIFY_SIGNAL.equals(flag) && userBean != null) {
            // The text is trimmed first, so a signature made only of spaces is rejected as empty.
            String sign = etSignal.getText().toString().trim();
            if (TextUtils.isEmpty(sign)) {
                ToastUtils.getInstance().showShort(this, R.string.please_input_signal);
                return;
            }
            param.put("personalitySignature", sign);
            userBean.setPersonalitySignature(sign);
        }
        if (param != null) {
            presenter.saveUserInfo(param);
        }
    }

    @Override
    public void saveSuccess() {
        // The edited bean is stored so the new value outlives this screen, and RESULT_OK tells the
        // caller the save went through.
        PreferencesUtils.saveKeyValue("userBean", GsonUtils.toJson(userBean), this);
        ToastUtils.getInstance().showShort(this, R.string.save_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void saveFail() {
        ToastUtils.getInstance().showShort(this, R.string.save_fail);
    }

    @Override
    public void headerUrl(String result) {
    }

    @Override
    public void loginOutSuccess() {
    }

    @Override
    public void loginOutFail() {
    }

    @Override
    public void userInfoResult(UserBean bean) {
    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hindLoading() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking here; onPause ends it under the page name, so every visit is logged
        // as a start/end pair.
        UmengLog.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengLog.onPageEnd(this, "modify_userInfo_page");
    }
}
