/*
 * Login screen with two tabs, the mobile tab at page 0 and the ad tab at page 1, each a page of a
 * ViewPager fed by AdLoginFragment. switchTab repaints both tab headers and is driven by the
 * pager's onPageSelected, so tapping a header only moves the pager. The saved username picks the
 * starting tab, and tapping the guide image stores a per-tab flag and hides the image.
 */
package com.lenovo.smart.retailer.page.login;

import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseActivity;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.login.adapter.AdLoginFragment;
import com.lenovo.smart.retailer.utils.NotificationsUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.StringUtils;

public class LoginActivity extends BaseActivity {

    private TextView tvMobile, tvAd;
    private View vMobile, vAd;
    private ViewPager viewPager;
    private ImageView ivGlide;
    private LinearLayout llMobile, llAd;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        tvMobile = (TextView) find(R.id.tv_login_tab_mobile);
        vMobile = find(R.id.v_login_tab_mobile);
        tvAd = (TextView) find(R.id.tv_login_tab_ad);
        vAd = find(R.id.v_login_tab_ad);

        llMobile = (LinearLayout) find(R.id.ll_login_tab_mobile);
        llAd = (LinearLayout) find(R.id.ll_login_tab_ad);
        // Both headers and the guide image are handled by this activity's onClick.
        llMobile.setOnClickListener(this);
        llAd.setOnClickListener(this);
        ivGlide = (ImageView) find(R.id.iv_login_glide);
        ivGlide.setOnClickListener(this);

        NotificationsUtils.checkNotification(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void viewManipulation() {
        // switchTab uses the header views bound in initView, so those must be bound before this
        // runs.
        viewPager = (ViewPager) find(R.id.vp_login);
        viewPager.setAdapter(new AdLoginFragment(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        String username = PreferencesUtils.getStringValue("username", this);
        // A saved username that is not empty and fails StringUtils.isMobile opens the ad tab; an
        // empty username or a mobile number opens the mobile tab. Example: "abc123" selects page
        // 1.
        if (!TextUtils.isEmpty(username) && !StringUtils.isMobile(username)) {
            viewPager.setCurrentItem(1);
            // switchTab is called explicitly because setCurrentItem does not fire onPageSelected
            // when the pager is already on that page, as with page 0 on first show.
            switchTab(1);
        } else {
            viewPager.setCurrentItem(0);
            switchTab(0);
        }
    }

    /**
     * 点击事件
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_login_tab_mobile:
                // Header colours follow through onPageSelected once the page changes.
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_login_tab_ad:
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_login_glide:
                // The flag stored depends on the visible page: page 0 sets "glideTel", any other
                // page sets "glideItcode".
                if (viewPager.getCurrentItem() == 0) {
                    PreferencesUtils.saveBooleanValue("glideTel", true, this);
                } else {
                    PreferencesUtils.saveBooleanValue("glideItcode", true, this);
                }
                ivGlide.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Position 0 highlights the mobile header and shows its underline, and position 1 does the
     * same for the ad header. Any other value greys both headers and hides both underlines, which
     * use INVISIBLE so they keep their layout space.
     */
    private void switchTab(int position) {
        tvMobile.setTextColor(position == 0 ? getResources().getColor(R.color.base_color) : getResources().getColor(R.color.base_grey));
        int mobileVisibility = position == 0 ? View.VISIBLE : View.INVISIBLE;
        vMobile.setVisibility(mobileVisibility);
        // Each visibility change is also reported to the GrowingIO agent.
        VdsAgent.onSetViewVisibility(vMobile, mobileVisibility);
        tvAd.setTextColor(position == 1 ? getResources().getColor(R.color.base_color) : getResources().getColor(R.color.base_grey));
        int adVisibility = position == 1 ? View.VISIBLE : View.INVISIBLE;
        vAd.setVisibility(adVisibility);
        VdsAgent.onSetViewVisibility(vAd, adVisibility);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengLog.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the Umeng page session opened in onResume, under the name "login_page".
        UmengLog.onPageEnd(this, "login_page");
    }

}
