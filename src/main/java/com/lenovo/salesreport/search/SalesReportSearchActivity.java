/*
 * Hosts the report history pages in a ViewPager linked to a TabLayout and lets the user pick a
 * fiscal month for the visible page. The user info from the intent is saved to preferences before
 * the pages load, so each page can read it. currentDate is shared: each page reads it on first
 * load, and the month picker updates it and passes the new month to the current page's
 * changeFiscalMonth. Tabs use custom views whose selected state and underline visibility change
 * with selection. Pages report their item count back through setCountNumber, which writes it into
 * the selected tab's count label.
 */
package com.lenovo.salesreport.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lenovo.basecore.BaseBarActivity;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.basecore.utils.time.picker.DateUtil;
import com.lenovo.basecore.utils.time.picker.TimePicker;
import com.lenovo.basecore.utils.time.picker.TimeSelectListener;
import com.lenovo.salesreport.R;
import com.lenovo.salesreport.adapter.history.FragmentAdapter;
import com.lenovo.salesreport.constant.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 查询历史信息，按Tab分页显示
 */
public class SalesReportSearchActivity extends BaseBarActivity implements FragmentCallBack{

    private ViewPager vp_main;
    private TabLayout tb_main;

    private FragmentAdapter adapter = null;
    private TabLayout.Tab currentTab = null;
    /**
     * Public so pages can read it in lazyLoad; stays empty until the month button is first
     * pressed.
     */
    public String currentDate = "";



    @Override
    public View getContentLayoutView() {
        return View.inflate(this, R.layout.activity_sales_report_history, null);
    }

    @Override
    public void initView() {
        setMainTitle(R.string.sales_report_search);//标题栏内容
        tvRight.setText(getResources().getString(R.string.fiscal_month));
        vp_main = findViewById(R.id.vp_main);
        tb_main = findViewById(R.id.tb_main);

        String userInfo =getIntent().getStringExtra("userInfo");
        // Saved before the pages load, because their getUserBean and changeFiscalMonth read it
        // back from preferences.
        PreferencesUtils.saveKeyValue(Constants.USER_INFO,userInfo,this);
        String[] tabs = getResources().getStringArray(R.array.sales_report_history_tab);
        adapter = new FragmentAdapter(getSupportFragmentManager(), tabs);
        vp_main.setAdapter(adapter);
        // Keeps one neighbouring page alive on each side of the visible one.
        vp_main.setOffscreenPageLimit(1);
        tb_main.setupWithViewPager(vp_main);
        initTab();

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no month picked yet, the dialog opens on the current month in "yyyy-MM"
                // form.
                if (TextUtils.isEmpty(currentDate)){
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    currentDate = sdf.format(new Date());
                }
                TimePicker.showDateDialog(SalesReportSearchActivity.this, DateUtil.getDateForString(currentDate), new TimeSelectListener() {
                    @Override
                    public void selectTime(String inputTime) {
                        currentDate = inputTime;
                        // The tag is built from the pager id and current item; the cast requires
                        // every page to be a SalesReportHistoryFragment.
                        SalesReportHistoryFragment suitFragment = (SalesReportHistoryFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + vp_main.getId() + ":" + vp_main.getCurrentItem());
                        suitFragment.changeFiscalMonth(inputTime);
                    }
                });
            }
        });
    }





    /**
     * Must run after setupWithViewPager, which creates the tabs read here; because the listener is
     * added afterwards, the first tab's selected look is set by hand.
     */
    private void initTab() {
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tb_main.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            if (i == 0) {
                currentTab = tab;
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                tab.getCustomView().findViewById(R.id.tab_bottom_line).setSelected(true);
                tab.getCustomView().findViewById(R.id.ll_tab_text).setVisibility(View.VISIBLE);
            }
            TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_text);
            tabTextView.setText(adapter.getPageTitle(i));
        }
        tb_main.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab;
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                tab.getCustomView().findViewById(R.id.tab_bottom_line).setSelected(true);
                tab.getCustomView().findViewById(R.id.ll_tab_text).setVisibility(View.VISIBLE);
                // Keeps the pager on the same page as a tapped tab.
                vp_main.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.tab_bottom_line).setSelected(false);
                // INVISIBLE rather than GONE keeps the tab's layout size unchanged when it is
                // deselected.
                tab.getCustomView().findViewById(R.id.ll_tab_text).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }



    @Override
    public void setCountNumber(int count) {
        // Uses the tab that is selected when the call arrives; a count of 5 shows as "5" followed
        // by the stage string.
        TextView tab_countTextView =(TextView) currentTab.getCustomView().findViewById(R.id.tv_tab_count);
        tab_countTextView.setText(count + this.getResources().getString(R.string.stage));
    }
}
