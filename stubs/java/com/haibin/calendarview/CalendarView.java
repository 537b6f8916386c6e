// Stand-in for the CalendarView SDK (com.haibin.calendarview): a month grid under a week bar.
// Tapping a day in range selects it (onCalendarSelect, isClick true), one out of range reports
// onCalendarOutOfRange; scrollToCalendar selects a day and paging selects the first day of the new
// month (isClick false). The grid always has six rows (the fixed mode).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final LinearLayout weekBar;
    private final TextView[] cells = new TextView[42];
    private OnCalendarSelectListener listener;
    private int minKey = 19000101;
    private int maxKey = 20991231;
    private int shownYear;
    private int shownMonth;
    private int selectedKey;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        weekBar = new LinearLayout(context);
        for (String w : WEEK) {
            weekBar.addView(cell(w), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                final TextView day = cell("");
                day.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object key = v.getTag();
                        if (key != null) {
                            select((Integer) key, true);
                        }
                    }
                });
                cells[r * 7 + c] = day;
                row.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        show(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1);
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setText(text);
        return view;
    }

    /** Six rows always: this grid has no other mode. */
    public void setFixMode() {
    }

    public void setWeeBackResource(int resId) {
        weekBar.setBackgroundResource(resId);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = minYear * 10000 + minMonth * 100 + minDay;
        maxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        show(shownYear, shownMonth);
    }

    public void scrollToPre() {
        page(-1);
    }

    public void scrollToNext() {
        page(1);
    }

    public void scrollToCalendar(int year, int month, int day) {
        show(year, month);
        select(year * 10000 + month * 100 + day, false);
    }

    private void page(int months) {
        int index = shownYear * 12 + shownMonth - 1 + months;
        show(index / 12, index % 12 + 1);
        select(shownYear * 10000 + shownMonth * 100 + 1, false);
    }

    private void select(int key, boolean isClick) {
        Calendar calendar = new Calendar();
        calendar.setYear(key / 10000);
        calendar.setMonth(key / 100 % 100);
        calendar.setDay(key % 100);
        if (key < minKey || key > maxKey) {
            if (listener != null) {
                listener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selectedKey = key;
        show(shownYear, shownMonth);
        if (listener != null) {
            listener.onCalendarSelect(calendar, isClick);
        }
    }

    private void show(int year, int month) {
        shownYear = year;
        shownMonth = month;
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int day = i - offset + 1;
            // In this stub, cells before the 1st and after the last day stay blank and cannot be
            // tapped. The library fills them with the neighbouring months' days.
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            int key = year * 10000 + month * 100 + day;
            cell.setText(String.valueOf(day));
            cell.setTag(key);
            cell.setTextColor(key < minKey || key > maxKey ? Color.LTGRAY : Color.DKGRAY);
            cell.setBackgroundColor(key == selectedKey ? Color.rgb(0xCC, 0xE5, 0xFF) : Color.TRANSPARENT);
        }
    }
}
