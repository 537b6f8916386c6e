/*
 * Settings screen with one switch for joining the user-experience program. The switch starts from
 * the boolean stored under "isUserExperiment". Each change reports the grant or refusal to the
 * Umeng SDK and then writes the new value under the same key, so the next visit shows it.
 * viewManipulation dereferences binding, which only layoutView assigns, so layoutView has to run
 * first.
 */
package com.lenovo.retailer.home.app.new_page.me;

import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.bean.PrivacyBean;
import com.lenovo.retailer.home.app.new_page.utils.PreferencesUtils;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.databinding.ActivityUserExperienceBinding;
import com.umeng.commonsdk.UMConfigure;

public class UserExperienceActivity extends BaseBarActivity {

    /**
     * Set only in layoutView; it holds the generated views, including switchJoinUserEx.
     */
    private ActivityUserExperienceBinding binding;

    @Override
    protected View layoutView() {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_user_experience,
                null, false);
        return binding.getRoot();
    }

    @Override
    protected void viewManipulation() {
        setBTitle(R.string.app_text_user_experience);
        llBack.setVisibility(View.VISIBLE);
        tvLeftBack.setText(R.string.about_retail_home);

        // This key must match the one written in the change listener below. Otherwise the switch
        // would not reflect the user's last choice.
        boolean isUserExperiment = PreferencesUtils.getTrueBooleanValue("isUserExperiment", UserExperienceActivity.this);

        // The initial state is applied before any listener is attached. Restoring the saved value
        // therefore does not submit a grant result or rewrite the preference.
        binding.switchJoinUserEx.setChecked(isUserExperiment);
        // Changes in both directions are handled the same way: the result is submitted first, and
        // the choice is persisted afterwards.
        binding.switchJoinUserEx.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            Log.d("UserExperienActivity", "switchJoinUserEx isChecked:" + isCheck);
            if (isCheck) {
                //同意
                UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
            } else {
                //拒绝
                UMConfigure.submitPolicyGrantResult(getApplicationContext(), false);
            }
            //保存用户体验改进计划
            PreferencesUtils.saveBooleanValue("isUserExperiment", isCheck, getApplicationContext());
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main_left:
                //返回
                finish();
                break;
            case R.id.tv_about_yinsi:
                // The fallback order matches the about screen: stored bean, then initial bean,
                // then the constant URL only when neither bean exists.
                String ystkUrl = Constants.PRIVACY_URL;
                PrivacyBean.DataBean dataBean = PreferencesUtils.getPrivacyBean(UserExperienceActivity.this);
                if (dataBean == null) {
                    //还是配置一个初始值吧
                    dataBean = PreferencesUtils.getInitPrivacyBean(UserExperienceActivity.this);
                }

                if (dataBean != null) {
                    ystkUrl = dataBean.getAgreementUrl();
                }
                Postcard postcard = ARouter.getInstance().build("/web/common_web");
                postcard.withString("url", ystkUrl);
                postcard.withBoolean("has_header", true);
                postcard.withString("title", getString(R.string.app_text_yin_si));
                postcard.withString("back_mark", getString(R.string.close));
                postcard.navigation();
                break;
        }
    }
}
