/*
 * Shows one weekly report as a set of swipeable pages. It reads a WeeklyMsgBean from the "param"
 * bundle of the launching intent and builds a home page followed by one web-content page per
 * report URL. The shared title bar is hidden while the home page is showing and shown once the
 * user moves on. loadData uses viewPager, so it needs viewManipulation to have found the pager
 * first. The fragments read the bean back through getMsgBean when they attach.
 */
package com.lenovo.smart.retailer.page.weekly;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.main.adapter.MainPagerAdapter;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.page.weekly.fragment.WeeklyDetailContentFragment;
import com.lenovo.smart.retailer.page.weekly.fragment.WeeklyDetailHomeFragment;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class WeeklyDetailActivity extends BaseBarActivity {

    private CustomViewPager viewPager;

    private WeeklyMsgBean msgBean;

    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_weekly_report_detail, null);
    }

    @Override
    protected void viewManipulation() {
        tvLeftTxt.setText(R.string.back);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = find(R.id.vp_weekly_main);
        // Starts from an empty page list. loadData clears the list again, so a repeated load
        // rebuilds the pages instead of appending duplicates.
        fragmentList.clear();
    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getBundleExtra("param");
        // A missing bundle or bean leaves the title unset and the pager without an adapter.
        if (bundle != null) {
            msgBean = (WeeklyMsgBean) bundle.getSerializable("weeklyDetail");

            if (msgBean != null) {
                // The title is built from the number-prefix resource, the week number from
                // TimeUtils, the week-suffix resource, a space and the report name. For week 12 it
                // reads prefix, 12, suffix, space, name.
                setBTitle(getResources().getString(R.string.text_number_no) + TimeUtils.getWeekByTime(msgBean.getCreate_time()) + getResources().getString(R.string.text_week) + " " + msgBean.getName());
                fragmentList.clear();
                // The home page is always at index 0, so URL i lands at pager position i + 1. Two
                // URLs give three pages: 0, 1 and 2.
                fragmentList.add(new WeeklyDetailHomeFragment());
                // With a null URL array the pager holds only the home page.
                if (msgBean.getUrl() != null) {
                    for (int i = 0; i < msgBean.getUrl().length; i++) {
                        WeeklyDetailContentFragment contentFragment = new WeeklyDetailContentFragment();
                        Bundle params = new Bundle();
                        params.putString("url", msgBean.getUrl()[i]);
                        contentFragment.setArguments(params);
                        fragmentList.add(contentFragment);
                    }
                }

                viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), viewPager, fragmentList));
                viewPager.setPagingEnabled(true);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        setTitleBar(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // ViewPager does not fire onPageSelected for the initial page, so the title bar
                // state for page 0 is applied here by hand.
                setTitleBar(0);
            }


        }

    }

    /**
     * Position 0 hides the title bar and position 1 shows it. Any other position leaves the bar as
     * it is, so moving from page 1 to page 2 keeps it visible.
     */
    private void setTitleBar(int position) {
        switch (position) {
            case 0:
                llTitleBar.setVisibility(View.GONE);
                break;
            case 1:
                llTitleBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void fullScreen(Activity activity) {

        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Returns null until loadData has read the bean. The fragments call this in onAttach, and
     * loadData creates them only after msgBean is set.
     */
    public WeeklyMsgBean getMsgBean() {
        return msgBean;
    }
}
