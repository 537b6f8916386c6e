/*
 * Builds a platform AlertDialog around a DatePicker. Builder stores the preset as indexes and
 * converts them only in create. The year and day indexes each get 1 added, and the month index
 * passes unchanged because DatePicker months are already 0-based. Each create call makes a new
 * picker and dialog from the current settings.
 */
package com.lenovo.channelvisit.wiget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A year-month-day picker dialog. The selections are indexes: year index i is the year i + 1,
 * month and day indexes count from 0. OK reports {year, month (1-12), day}.
 */
public class MyDateSelectDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int[] selectedDate);

        void onCancel();
    }

    public static class Builder {
        private final Context mContext;
        private OnDateSelectedListener mListener;
        private int mYearIndex, mMonthIndex, mDayIndex;
        private int mMaxYear;

        public Builder(Context context) {
            mContext = context;
            Calendar today = Calendar.getInstance();
            // Today converted to indexes: year Y becomes Y - 1, and day of month 15 becomes 14.
            mYearIndex = today.get(Calendar.YEAR) - 1;
            mMonthIndex = today.get(Calendar.MONTH);
            mDayIndex = today.get(Calendar.DAY_OF_MONTH) - 1;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setSelectYear(int index) {
            mYearIndex = index;
            return this;
        }

        public Builder setSelectMonth(int index) {
            mMonthIndex = index;
            return this;
        }

        public Builder setSelectDay(int index) {
            mDayIndex = index;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            mMaxYear = maxYear;
            return this;
        }

        public Dialog create() {
            final DatePicker picker = new DatePicker(mContext);
            // A max year of 0 or less, the default, leaves the picker unbounded. Any other value
            // makes 31 December of that year the last selectable day.
            if (mMaxYear > 0) {
                Calendar max = Calendar.getInstance();
                max.set(mMaxYear, Calendar.DECEMBER, 31);
                picker.setMaxDate(max.getTimeInMillis());
            }
            picker.updateDate(mYearIndex + 1, mMonthIndex, mDayIndex + 1);
            return new AlertDialog.Builder(mContext)
                    .setView(picker)
                    .setPositiveButton("确定", (dialog, which) -> {
                        if (mListener != null) {
                            // DatePicker.getMonth is 0-based, so adding 1 hands the listener 1-12,
                            // unlike the 0-based month index the builder takes.
                            mListener.onDateSelected(new int[]{picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()});
                        }
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        // Only the cancel button reports onCancel. Dismissing the dialog any other
                        // way calls neither listener method.
                        if (mListener != null) mListener.onCancel();
                    })
                    .create();
        }
    }
}
