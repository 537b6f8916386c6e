/*
 * Builds a bottom date-picker dialog in code: a bar with cancel and confirm texts sits above three
 * LoopView wheels for year, month and day. The Builder fills one Params object, which the dialog
 * then keeps; create() calls build(), which works out and clamps the starting date, fills the
 * wheels and wires their listeners. Picking a year rebuilds the month wheel, and picking a month
 * rebuilds the day wheel, so the lists follow the chosen year and month and stop at the max date.
 * Confirm passes the current year, month and day to the listener; cancel calls only onCancel.
 */
package com.lenovo.smart.retailer.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom dialog with year, month and day wheels. The selected date is preset with
 * setSelectYear/Month/Day, each given as its value minus one (so month and day are indexes);
 * setMaxYear/Month/Day take plain values and bound the last selectable date.
 */
public class DatePickerDialog extends Dialog {

    /**
     * Earliest year on the year wheel. A year's wheel position is its value minus this, e.g. 2024
     * sits at position 124.
     */
    private static final int MIN_YEAR = 1900;

    /**
     * Set once by Builder.create before build runs; build, the wheel listeners and both refresh
     * methods read and write it.
     */
    private Params params;

    private DatePickerDialog(Context context) {
        super(context);
    }

    public interface OnDateSelectedListener {
        /**
         * dates holds year, month (1-12) and day.
         */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    /**
     * Holds both the builder's input and the dialog's live state. The select and max fields come
     * from the builder; year, month and day are the current choice as plain values (month 1-12);
     * the wheels are kept so refreshMonths and refreshDays can refill them.
     */
    private static final class Params {
        /**
         * -1 means not set, so build falls back to today's year, month or day.
         */
        int selectYear = -1;
        int selectMonth = -1;
        int selectDay = -1;
        /**
         * 0 or less means not set: build then puts maxYear 100 years past today, and a maxMonth or
         * maxDay of 0 leaves the last month or day uncut.
         */
        int maxYear;
        int maxMonth;
        int maxDay;
        OnDateSelectedListener listener;
        LoopView yearView;
        LoopView monthView;
        LoopView dayView;
        int year;
        int month;
        int day;
    }

    public static class Builder {
        private final Context context;
        private final Params params = new Params();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            params.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            params.selectYear = year;
            return this;
        }

        public Builder setSelectMonth(int month) {
            params.selectMonth = month;
            return this;
        }

        public Builder setSelectDay(int day) {
            params.selectDay = day;
            return this;
        }

        public Builder setMaxYear(int year) {
            params.maxYear = year;
            return this;
        }

        public Builder setMaxMonth(int month) {
            params.maxMonth = month;
            return this;
        }

        public Builder setMaxDay(int day) {
            params.maxDay = day;
            return this;
        }

        /**
         * The builder's Params object goes to the dialog itself, so builder calls made after
         * create change that dialog's fields, though its wheels are already filled.
         */
        public DatePickerDialog create() {
            DatePickerDialog dialog = new DatePickerDialog(context);
            dialog.params = params;
            dialog.build();
            return dialog;
        }
    }

    private void build() {
        Context context = getContext();
        Calendar today = Calendar.getInstance();
        if (params.maxYear <= 0) {
            params.maxYear = today.get(Calendar.YEAR) + 100;
        }
        // Each preset is stored minus one, so one is added back; e.g. setSelectMonth(2) starts on
        // month 3 and setSelectDay(0) on day 1.
        params.year = params.selectYear >= 0 ? params.selectYear + 1 : today.get(Calendar.YEAR);
        params.month = params.selectMonth >= 0 ? params.selectMonth + 1 : today.get(Calendar.MONTH) + 1;
        params.day = params.selectDay >= 0 ? params.selectDay + 1 : today.get(Calendar.DAY_OF_MONTH);
        // Only the year is clamped here, into MIN_YEAR..maxYear; refreshMonths and refreshDays cut
        // the month and day later.
        params.year = Math.max(MIN_YEAR, Math.min(params.year, params.maxYear));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton(context, "取消", Color.parseColor("#999999"));
        View space = new View(context);
        TextView sure = barButton(context, "确定", Color.parseColor("#1F90E6"));
        bar.addView(cancel);
        // A zero-width spacer with weight 1 pushes cancel to the left edge and confirm to the
        // right.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(sure);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        params.yearView = wheel(context, wheels);
        params.monthView = wheel(context, wheels);
        params.dayView = wheel(context, wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        List<String> years = new ArrayList<>();
        for (int y = MIN_YEAR; y <= params.maxYear; y++) {
            years.add(y + "年");
        }
        params.yearView.setArrayList(years);
        // The position is the offset from MIN_YEAR, matching the list built just above.
        params.yearView.setInitPosition(params.year - MIN_YEAR);
        params.yearView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int position) {
                // A new year can change the number of months (only in maxYear) and the length of
                // February, so the month and day wheels are both rebuilt.
                params.year = MIN_YEAR + position;
                refreshMonths();
            }
        });
        params.monthView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int position) {
                params.month = position + 1;
                refreshDays();
            }
        });
        params.dayView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int position) {
                params.day = position + 1;
            }
        });
        // Fills the month and day wheels for the starting year, and clamps the starting month and
        // day into range.
        refreshMonths();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (params.listener != null) {
                    params.listener.onCancel();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (params.listener != null) {
                    // The array holds plain values, e.g. {2024, 3, 15}, not the minus-one values
                    // the builder takes.
                    params.listener.onDateSelected(new int[]{params.year, params.month, params.day});
                }
            }
        });

        // Must come before setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A transparent background, bottom gravity and full width place the dialog as a strip
            // along the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Months of the selected year, cut at maxMonth in the last year.
     */
    private void refreshMonths() {
        // maxMonth cuts the list only in the max year; e.g. with maxYear 2025 and maxMonth 6, 2025
        // ends at month 6 while 2024 keeps twelve months.
        int last = params.year == params.maxYear && params.maxMonth > 0 ? params.maxMonth : 12;
        // Keeps the current month valid when the list shrinks, e.g. month 9 becomes 6 on switching
        // to that max year.
        params.month = Math.min(params.month, last);
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= last; m++) {
            months.add(m + "月");
        }
        params.monthView.setArrayList(months);
        params.monthView.setInitPosition(params.month - 1);
        refreshDays();
    }

    /**
     * Days of the selected month, cut at maxDay in the last month.
     */
    private void refreshDays() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the time fields, so set gives exactly the first of the chosen month, and
        // getActualMaximum gives its length, e.g. 29 for February 2024 and 28 for February 2023.
        calendar.clear();
        calendar.set(params.year, params.month - 1, 1);
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day cut applies only when both the year and the month equal the max.
        if (params.year == params.maxYear && params.month == params.maxMonth && params.maxDay > 0) {
            last = Math.min(last, params.maxDay);
        }
        // Keeps the day valid for a shorter month, e.g. day 31 becomes 30 on moving to April.
        params.day = Math.min(params.day, last);
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= last; d++) {
            days.add(d + "日");
        }
        params.dayView.setArrayList(days);
        params.dayView.setInitPosition(params.day - 1);
    }

    private static TextView barButton(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static LoopView wheel(Context context, LinearLayout parent) {
        LoopView view = new LoopView(context);
        view.setNotLoop();
        // Width 0 with weight 1 gives each of the three wheels an equal third of the row.
        parent.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }
}
