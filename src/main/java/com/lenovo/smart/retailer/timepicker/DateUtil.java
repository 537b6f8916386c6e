package com.lenovo.smart.retailer.timepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd" strings and as year, month (1-12), day lists for the date picker.
 */
public class DateUtil {

    private static final String PATTERN = "yyyy-MM-dd";

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getToday() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * "2020-03-07" gives [2020, 3, 7]. Text that is not a "yyyy-MM-dd" date gives today.
     */
    public static List<Integer> getDateForString(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
            format.setLenient(false);
            Date parsed = format.parse(date);
            if (parsed != null) {
                calendar.setTime(parsed);
            }
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        List<Integer> list = new ArrayList<>(3);
        list.add(calendar.get(Calendar.YEAR));
        list.add(calendar.get(Calendar.MONTH) + 1);
        list.add(calendar.get(Calendar.DAY_OF_MONTH));
        return list;
    }
}
