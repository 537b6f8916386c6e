/*
 * Opens a MyDateSelectDialog preset from a year, month and day list and passes the picked date to
 * a listener as a zero-padded year-month-day string.
 */
package com.lenovo.channelvisit.wiget;

import android.content.Context;

import java.util.List;

public class MyDatePicker {

    /**
     * Needs time to hold at least three values, year then month then day. Each is reduced by one
     * before it reaches the builder, e.g. month 5 and day 3 become setSelectMonth(4) and
     * setSelectDay(2).
     */
    public static void showDateDialog(Context activity, List<Integer> time, final MyTimeSelectListener listener) {
        MyDateSelectDialog.Builder builder = new MyDateSelectDialog.Builder(activity);
        builder.setOnDateSelectedListener(new MyDateSelectDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] selectedDate) {
                // Month and day below 10 get a leading zero, e.g. a selection with month 3 and day
                // 7 yields "-03-07" after the year, while 12 stays "12".
                String now = selectedDate[0] + "-" + (selectedDate[1] > 9 ? selectedDate[1] : "0" + selectedDate[1]) + "-" + (selectedDate[2] > 9 ? selectedDate[2] : "0" + selectedDate[2]);
                listener.selectTime(now);
            }

            @Override
            public void onCancel() {

            }
        })
                .setSelectYear(time.get(0) - 1)
                .setSelectMonth(time.get(1) - 1)
                .setSelectDay(time.get(2) - 1);
        // The upper year limit is fixed here, independent of the preset year.
        builder.setMaxYear(2050);
        builder.create().show();
    }
}
