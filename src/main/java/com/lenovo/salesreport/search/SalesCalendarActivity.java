/*
 * Lets the user pick a start and an end date as "yyyyMMdd" text and hands both back to the
 * activity that started it. loadData fills the two date labels from the intent extras, falling
 * back to today and thirty days earlier. Tapping a label records which one is being edited in
 * position and opens the half-screen calendar panel at that label's date. Each selection in the
 * calendar view is kept in selectedCalendar. The panel's confirm button copies that selection into
 * the chosen label, and the outer ensure button returns both label texts with result code 1 before
 * finishing.
 */
package com.lenovo.salesreport.search;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lenovo.basecore.BaseBarActivity;
import com.lenovo.salesreport.R;
import com.lenovo.salesreport.utils.TimeUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * 选择时间的对话框
 */
public class SalesCalendarActivity extends BaseBarActivity implements
        CalendarView.OnCalendarSelectListener {

    private View view_empty;
    private CalendarView mCalendarView;
    private ImageView iv_calendar_left;
    private ImageView iv_calendar_right;
    private LinearLayout ll_calendar;
    private TextView tv_date_ensure;
    private TextView tv_calendar_cancel;
    private TextView tv_calendar_year_month;
    private TextView tv_date_end;
    private TextView tv_date_start;
    private TextView tv_calendar_ensure;
    /**
     * Last day reported by onCalendarSelect; stays null until the calendar view first calls that
     * listener, and is read only when the panel's confirm button is pressed.
     */
    private Calendar selectedCalendar;
    /**
     * Filled from the intent in loadData; getStringExtra gives null when the extra is absent,
     * which TextUtils.isEmpty treats the same as an empty string.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Chooses which label the panel's confirm button writes into; any value other than 1 targets
     * the end label.
     */
    private int position = 1;//1:开始时间 2:结束时间


    @Override
    public View getContentLayoutView() {
        return View.inflate(this, R.layout.activity_sale_calendar, null);
    }

    @Override
    public void initView() {
        setMainTitle(R.string.sales_report_search_new);
        rlHeader.setBackgroundColor(getResources().getColor(R.color.title_bg)); //设置菜单的背景颜色
        tvRight.setText(getResources().getString(R.string.fiscal_month));
        tvTitle.setTextColor(Color.WHITE);
        tvRight.setTextColor(Color.WHITE);
        //点的对话框以外，关闭对话框
        view_empty = findViewById(R.id.view_empty);
        // Tapping outside the dialog area finishes without calling setResult, so the caller gets
        // no result code 1.
        view_empty.setOnClickListener(this);
        //日历控件
        mCalendarView = findViewById(R.id.calendarView);
        iv_calendar_left = findViewById(R.id.iv_calendar_left);
        iv_calendar_right = findViewById(R.id.iv_calendar_right);
        iv_calendar_left.setOnClickListener(this);
        iv_calendar_right.setOnClickListener(this);
        //半个屏幕的时间对话框
        ll_calendar = findViewById(R.id.ll_calendar);
        tv_date_ensure = findViewById(R.id.tv_date_ensure);
        tv_date_ensure.setOnClickListener(this);
        tv_calendar_cancel = findViewById(R.id.tv_calendar_cancel);
        tv_calendar_cancel.setOnClickListener(this);
        tv_calendar_year_month = findViewById(R.id.tv_calendar_year_month);
        //开始,结束
        tv_date_end = findViewById(R.id.tv_date_end);
        tv_date_start = findViewById(R.id.tv_date_start);
        tv_calendar_ensure = findViewById(R.id.tv_calendar_ensure);
        tv_calendar_ensure.setOnClickListener(this);

        tv_date_start.setOnClickListener(this);
        tv_date_end.setOnClickListener(this);

        //显示一个月的天数
        mCalendarView.setFixMode();
        //设置选择某一天时背景颜色
        mCalendarView.setWeeBackResource(R.drawable.view_week_background_huilan);
        mCalendarView.setOnCalendarSelectListener(this);//日历选择监听
    }

    /**
     * 默认显示30天的时间
     */
    @Override
    public void loadData() {
        super.loadData();
        // Expected as "yyyyMMdd", the pattern getCalendarThree later uses to parse the label text.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");

        //默认设置终止时间为今天
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        int month = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
        int day = java.util.Calendar.getInstance().get(java.util.Calendar.DATE);
        String defaultEndTime = getStringFromYMD(year, month, day);

        // 设置可点击的最大时间
        mCalendarView.setRange(197, 1, 1, year, month, day);

        //设置起始时间为30天前
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // add on DATE rolls back across month and year boundaries, so a day early in a month gives
        // a start date in the previous month.
        calendar.add(java.util.Calendar.DATE, -30);
        int startYear = calendar.get(java.util.Calendar.YEAR);
        int startMonth = calendar.get(java.util.Calendar.MONTH) + 1;
        int startDay = calendar.get(java.util.Calendar.DATE);
        String defaultStartTime = getStringFromYMD(startYear, startMonth, startDay);

        // A null or empty extra falls back to the default; otherwise the caller's text is shown
        // unchanged.
        if (TextUtils.isEmpty(startTime)) {
            this.tv_date_start.setText(defaultStartTime);
        } else {
            this.tv_date_start.setText(startTime);
        }
        if (TextUtils.isEmpty(endTime)) {
            this.tv_date_end.setText(defaultEndTime);
        } else {
            this.tv_date_end.setText(endTime);
        }

    }


    /**
     * 根据"yyyyMMdd"转成Calendar
     *
     * @param mCurrentTime
     * @return
     */
    private Calendar getCalendarThree(String mCurrentTime) {
        // On ParseException the stack trace is printed and this Calendar comes back with its year,
        // month and day never set.
        Calendar mCalendar = new Calendar();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        try {
            Date mDate = TimeUtils.stringToDate(mCurrentTime, "yyyyMMdd");
            calendar.setTime(mDate);
            int Year = calendar.get(java.util.Calendar.YEAR);
            int month = calendar.get(java.util.Calendar.MONTH) + 1;
            int day = calendar.get(java.util.Calendar.DATE);

            mCalendar.setYear(Year);
            mCalendar.setMonth(month);
            mCalendar.setDay(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return mCalendar;
    }


    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    //滑动选择某一天
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // isClick is not checked, so both taps and swipes update the selection and the "年…月"
        // header.
        selectedCalendar = calendar;
        String dateStr = calendar.getYear() + "年" + calendar.getMonth() + "月";
        tv_calendar_year_month.setText(dateStr);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All clickable views share this listener and are told apart by view id.
        if (id == R.id.iv_calendar_left) {
            mCalendarView.scrollToPre();
        } else if (id == R.id.iv_calendar_right) {
            mCalendarView.scrollToNext();
        } else if (id == R.id.tv_calendar_ensure) {
            // Hides the panel and writes the selected day, formatted as "yyyyMMdd", into the label
            // chosen by position.
            ll_calendar.setVisibility(View.GONE);
            String timeString = getCalendarString(selectedCalendar);
            if (position == 1) {
                tv_date_start.setText(timeString);
            } else {
                tv_date_end.setText(timeString);
            }
        } else if (id == R.id.tv_calendar_cancel) {
            ll_calendar.setVisibility(View.GONE);
        } else if (id == R.id.tv_date_start) {
            // position is set before the panel opens so the later confirm writes back into the
            // start label.
            position = 1;
            ll_calendar.setVisibility(View.VISIBLE);
            // Passing null for the java.util.Calendar makes setCalendarShow use the day parsed
            // from the label.
            setCalendarShow(null, getCalendarThree(tv_date_start.getText().toString()));
        } else if (id == R.id.tv_date_end) {
            position = 2;
            ll_calendar.setVisibility(View.VISIBLE);
            setCalendarShow(null, getCalendarThree(tv_date_end.getText().toString()));
        } else if (id == R.id.view_empty) {
            finish();
        } else if (id == R.id.tv_date_ensure) {
            Intent intent = new Intent();
            intent.putExtra("startTime", tv_date_start.getText().toString());
            intent.putExtra("endTime", tv_date_end.getText().toString());
            // Result code 1 with request code 1001 is what
            // SalesReportHistoryActivity.onActivityResult checks before reading both extras.
            setResult(1, intent);
            finish();
        }
    }


    /**
     * Prefers the java.util.Calendar, whose zero-based month gets +1; otherwise uses the view
     * Calendar, whose month is used as is; with both null it scrolls to year, month and day 0.
     */
    private void setCalendarShow(java.util.Calendar calendar, Calendar viewCalendar) {
        int year = 0;
        int month = 0;
        int day = 0;
        if (calendar != null) {
            year = calendar.get(java.util.Calendar.YEAR);
            month = calendar.get(java.util.Calendar.MONTH) + 1;
            day = calendar.get(java.util.Calendar.DATE);
        } else if (viewCalendar != null) {
            year = viewCalendar.getYear();
            month = viewCalendar.getMonth();
            day = viewCalendar.getDay();
        }
        setCalendar(year, month, day);
    }

    /**
     * Scrolls the calendar view to the day and shows its year and month in the panel header.
     */
    private void setCalendar(int year, int month, int day) {
        mCalendarView.scrollToCalendar(year, month, day);
        String dateStr = year + "年" + month + "月";
        tv_calendar_year_month.setText(dateStr);
    }


    /**
     * Joins the selected day's year, month and day with the zero padding of getStringFromYMD.
     */
    private String getCalendarString(Calendar mCalendar) {
        return getStringFromYMD(mCalendar.getYear(), mCalendar.getMonth(), mCalendar.getDay());
    }

    /**
     * 把 年月日 转成 字符串
     *
     * @return
     */
    private String getStringFromYMD(int year, int month, int day) {
        String mYear = year + "";
        String mMonth;
        String mDay;
        if (month < 10) {
            mMonth = "0" + month;
        } else {
            mMonth = month + "";
        }
        if (day < 10) {
            mDay = "0" + day;
        } else {
            mDay = day + "";
        }
        return mYear.concat(mMonth).concat(mDay);
    }
}
