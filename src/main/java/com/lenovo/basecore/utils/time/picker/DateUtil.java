package com.lenovo.basecore.utils.time.picker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    /**
     * Formats a millisecond time with the given pattern, e.g. "yyyy-MM-dd".
     */
    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Splits a date such as "2024-05" or "2024-05-17" into its numbers: [2024, 5] or [2024, 5, 17].
     * Parts that are not numbers end the list.
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        if (date == null) {
            return list;
        }
        for (String part : date.trim().split("[-/ ]")) {
            try {
                list.add(Integer.parseInt(part));
            } catch (NumberFormatException e) {
                break;
            }
        }
        return list;
    }
}
