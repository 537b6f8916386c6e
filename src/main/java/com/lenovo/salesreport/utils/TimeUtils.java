/*
 * Parses and formats date text with SimpleDateFormat, building a new formatter on every call and
 * using the default time zone and locale. switchFormatTime chains stringToDate and getTime to
 * rewrite a date string from one pattern into another.
 */
package com.lenovo.salesreport.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static Date stringToDate(String strTime,
                                    String formatType) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        // Throws ParseException when the start of strTime does not match formatType; text after
        // the matched part is ignored.
        return formatter.parse(strTime);
    }

    /**
     * 将指定的时间毫秒数转换成时间字符串
     */
    public static String getTime(long time, String format_str) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(format_str);
        return format.format(new Date(time));
    }

    /**
     * Null or empty formats default to yyyyMMdd for input and yyyy-MM-dd for output. When time
     * cannot be parsed, the method prints the stack trace and returns an empty string instead of
     * throwing.
     */
    public static String switchFormatTime(String time, String srcFormat, String destFormat) {
        if (TextUtils.isEmpty(srcFormat)) {
            srcFormat = "yyyyMMdd";
        }
        if (TextUtils.isEmpty(destFormat)) {
            destFormat = "yyyy-MM-dd";
        }
        Calendar calendar = Calendar.getInstance();
        try {
            // The Calendar only carries the parsed instant so that its milliseconds can be passed
            // to getTime.
            calendar.setTime(stringToDate(time, srcFormat));
            return TimeUtils.getTime(calendar.getTimeInMillis(), destFormat);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
