package com.lenovo.retailer.home.app.new_page.reports.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.lenovo.retailer.home.app.R;

/**
 * A dialog with two date pickers, the start and the end of a range, both opening on the given day;
 * its OK button hands both dates to the listener.
 */
public class DoubleDatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                       DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth);
    }

    /** The pickers always show the day: the history asks for a range of days, whatever isDayVisible says. */
    public DoubleDatePickerDialog(Context context, int theme, final OnDateSetListener listener,
                                  int year, int monthOfYear, int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        View view = View.inflate(context, R.layout.dialog_jd_double_date, null);
        final DatePicker start = view.findViewById(R.id.dp_jd_start_date);
        final DatePicker end = view.findViewById(R.id.dp_jd_end_date);
        start.updateDate(year, monthOfYear, dayOfMonth);
        end.updateDate(year, monthOfYear, dayOfMonth);
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(R.string.jd_date_ok), (dialog, which) -> listener.onDateSet(
                start, start.getYear(), start.getMonth(), start.getDayOfMonth(),
                end, end.getYear(), end.getMonth(), end.getDayOfMonth()));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.jd_date_cancel), (dialog, which) -> dismiss());
    }
}
