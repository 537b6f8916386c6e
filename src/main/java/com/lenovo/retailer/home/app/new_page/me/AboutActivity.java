/*
 * Shows an about screen with the app version and two entries, one opening the user-experience
 * settings and one opening a privacy page. layoutView supplies the inflated layout, and
 * viewManipulation then looks views up in it with find, so both must refer to the same layout.
 * Clicks come back to onClick, which branches on the view id. The privacy entry sends a URL to a
 * shared web route; the URL comes from stored privacy data when available.
 */
package com.lenovo.retailer.home.app.new_page.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.bean.PrivacyBean;
import com.lenovo.retailer.home.app.new_page.utils.PreferencesUtils;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.Constants;

public class AboutActivity extends BaseBarActivity {

    private TextView tvVersion;
    private TextView tv_about_user_expr;
    private TextView tv_about_yinsi;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_about, null);
    }

    @Override
    protected void viewManipulation() {
        setBTitle(R.string.about_retail_home);
        llBack.setVisibility(View.VISIBLE);
        tvLeftBack.setText(R.string.person_center);
        tvVersion = find(R.id.tv_about_version);
        tv_about_yinsi = find(R.id.tv_about_yinsi);
        tv_about_user_expr = find(R.id.tv_about_user_expr);
        tv_about_user_expr.setOnClickListener(this);
        tv_about_yinsi.setOnClickListener(this);
        // The version text is the localized label with Constants.version_name appended directly,
        // so any spacing must already be part of the string resource.
        tvVersion.setText(getResources().getString(R.string.version) + Constants.version_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This activity registers listeners only on the two text entries; this case handles
            // the back container id when a click with that id reaches this handler.
            case R.id.ll_main_left:
                //返回
                finish();
                break;
            case R.id.tv_about_user_expr:
                //用户体验改进计划
                startActivity(new Intent(this, UserExperienceActivity.class));
                break;
            case R.id.tv_about_yinsi:
                String ystkUrl = Constants.PRIVACY_URL;
                // The URL is chosen in three steps: the stored privacy bean, then the initial
                // bean, then Constants.PRIVACY_URL. The constant is used only when both beans are
                // null; a non-null bean replaces it even if its agreement URL is empty.
                PrivacyBean.DataBean dataBean = PreferencesUtils.getPrivacyBean(AboutActivity.this);
                if (dataBean == null) {
                    //还是配置一个初始值吧
                    dataBean = PreferencesUtils.getInitPrivacyBean(AboutActivity.this);
                }

                if (dataBean != null) {
                    ystkUrl = dataBean.getAgreementUrl();
                }


                // The web route receives four extras: the page URL, a flag that asks for a header,
                // the header title, and the label for the close or back control.
                Postcard postcard = ARouter.getInstance().build(
                        "/web/common_web");
                postcard.withString("url", ystkUrl);
                postcard.withBoolean("has_header", true);
                postcard.withString("title", getString(R.string.app_text_yin_si));
                postcard.withString("back_mark", getString(R.string.close));
                postcard.navigation();

                break;
        }
    }
}
