/*
 * Shows a list of sales report history entries and lets the user narrow the list by a date range.
 * loadData creates the presenter and asks it for history with empty start and end dates. The
 * presenter answers through showHistory, which installs a fresh adapter, or through reportError.
 * Tapping the filter icon opens a two-date picker, and the chosen range is formatted and sent to
 * the same getHistory call, so each filtered result replaces the list on screen.
 */
package com.lenovo.retailer.home.app.new_page.reports;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.reports.adapter.JdReportsHistoryAdapter;
import com.lenovo.retailer.home.app.new_page.reports.bean.ReportHistoryBean;
import com.lenovo.retailer.home.app.new_page.reports.presenter.ReportHistoryPImp;
import com.lenovo.retailer.home.app.new_page.reports.view.DoubleDatePickerDialog;
import com.lenovo.retailer.home.app.new_page.reports.view.ReportHistoryView;
import com.lenovo.smart.retailer.base.BaseBarActivity;

import java.util.Calendar;
import java.util.List;

/**
 * 销售报告
 */

public class JdSaleReportsHistoryActivity extends BaseBarActivity implements ReportHistoryView {
    /**
     * Its layout manager is set in viewManipulation, and showHistory puts a new adapter on it for
     * every result.
     */
    private RecyclerView recycler_history;
    private JdReportsHistoryAdapter adapter;
    /**
     * Set only in loadData, so the date-picker callback checks it for null before it queries.
     */
    private ReportHistoryPImp presenterImp;

    @Override
    protected View layoutView() {
        return View.inflate(this,R.layout.activity_jd_reports_history,null);
    }





    @Override
    protected void viewManipulation() {
        ivRight.setImageResource(R.drawable.icon_achievement_filter);
        ivRight.setVisibility(View.VISIBLE);
        tvLeftBack.setText(R.string.home);
        setBTitle(R.string.report_history);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The activity itself handles the icon tap, and onClick reacts only to the iv_right_search
        // id.
        ivRight.setOnClickListener(this);
        recycler_history = findViewById(R.id.recycler_history);
        recycler_history.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loadData() {
        presenterImp = new ReportHistoryPImp(this);
        presenterImp.getHistory("","");
    }

    @Override
    public void showHistory(List<ReportHistoryBean.DataBean> list) {
        // A new adapter is built for each list, so the previous rows are replaced rather than
        // merged.
        adapter = new JdReportsHistoryAdapter(list);
        recycler_history.setAdapter(adapter);
    }


    @Override
    public void reportError(String error) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right_search:
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                // The picker opens on the current year, month and day taken from the Calendar
                // above.
                DoubleDatePickerDialog dpd = new DoubleDatePickerDialog(getContext(), 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear
                            , int endMonthOfYear, int endDayOfMonth) {
                        // DatePicker months count from 0, hence the +1. The fields are not
                        // zero-padded, so month index 2 and day 5 end the string as -3-5.
                        String startTime = String.format("%d-%d-%d", startYear, (startMonthOfYear + 1), startDayOfMonth);
                        String endtime = String.format("%d-%d-%d", endYear, (endMonthOfYear + 1), endDayOfMonth);
                        Log.d("JdSaleReportsHistoryAct", "startTime:" + startTime + " endTime:" + endtime);
                        if (presenterImp != null) {
                            presenterImp.getHistory(startTime, endtime);
                        }
                    }
                }, calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH), false);

                dpd.show();
                break;
            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
