package com.lenovo.basecore.utils.time.picker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.List;

/**
 * Date dialog that starts at the given [year, month(, day)] and reports the chosen date in the same
 * form: "yyyy-MM" when no day was given, else "yyyy-MM-dd". Dates after today cannot be chosen.
 */
public class TimePicker {

    public static void showDateDialog(Context context, final List<Integer> date, final TimeSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        int year = date != null && date.size() > 0 ? date.get(0) : calendar.get(Calendar.YEAR);
        int month = date != null && date.size() > 1 ? date.get(1) - 1 : calendar.get(Calendar.MONTH);
        int day = date != null && date.size() > 2 ? date.get(2) : 1;
        final boolean withDay = date != null && date.size() > 2;
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                String month = (m + 1) > 9 ? String.valueOf(m + 1) : "0" + (m + 1);
                String time = y + "-" + month;
                if (withDay) {
                    time += "-" + (d > 9 ? String.valueOf(d) : "0" + d);
                }
                if (listener != null) {
                    listener.selectTime(time);
                }
            }
        }, year, month, day);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
}
