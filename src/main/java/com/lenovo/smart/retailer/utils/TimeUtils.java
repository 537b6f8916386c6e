/*
 * Formats timestamps into display strings, parses date strings, and opens a date picker whose
 * choice comes back as a zero-padded year-month-day string. The relative formatters
 * (getDayTimeStr, getMsgPrefixTime, getTimeStr) place a time in day windows that getTime computes
 * from the current clock: today, yesterday, or the span from seven to two days ago. They then pick
 * a date pattern, a localized today or yesterday string, or a weekday name from DateToWeek. Every
 * call builds its own SimpleDateFormat and Calendar, so no formatter state is shared between
 * calls.
 */
package com.lenovo.smart.retailer.utils;

import android.content.Context;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.timepicker.DatePickerDialog;
import com.lenovo.smart.retailer.timepicker.DateUtil;
import com.lenovo.smart.retailer.timepicker.TimeSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TimeUtils {
    /**
     * 格式化时间
     */
    public static String getFormatTime(long time, String pattern) {
        // Uses the device's default locale and time zone for the output.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(time));
    }

    /**
     * Expects input in yyyy-MM-dd HH:mm:ss form. All spaces are removed first so the text fits the
     * space-free parse pattern below, and an unparseable string returns an empty string.
     */
    public static String getFormatTime(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
        String itemTime = "";
        try {
            //移除字符串中含有的空格
            time = time.replaceAll(" ", "");
            Date date = sf.parse(time);
            itemTime = format.format(date);
        } catch (ParseException e) {

        }
        return itemTime;
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * 将字符串转为日期
     */
    public static Date stringToDate(String dateString, String pattern) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.parse(dateString);
    }

    /**
     * 转换成"yyyy年MM月dd日"或"MM月dd日"格式
     */
    public static String getYearTimeStr(Context context, long time) {
        Date date = new Date(time);
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);

        // Times from another calendar year include the year; times within the current year show
        // only month and day.
        if (!isSameYear(calendar.get(Calendar.YEAR))) {
            return getFormatTime(time, "yyyy年MM月dd日");
        } else {
            return getFormatTime(time, "MM月dd日");
        }
    }

    /**
     * 转换成" HH:mm"、"昨天"、星期几或"yyyy/MM/dd"
     */
    public static String getDayTimeStr(Context context, long time) {
        Date date = new Date(time);
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);

        String timeStr = "";
        // The windows are tested from newest to oldest; a time later than today matches none of
        // them and falls to the yyyy/MM/dd branch.
        if (isSameDay(time)) {
            timeStr += getFormatTime(time, " HH:mm");
        } else if (isYesterday(time)) {
            timeStr = context.getResources().getString(R.string.yesterday);
        } else if (isBeforeWek(time)) {
            // Returns only the weekday name, because false keeps DateToWeek from appending the
            // time.
            return DateToWeek(date, context, false);
        } else {
            return getFormatTime(time, "yyyy/MM/dd");
        }
        return timeStr;
    }

    /**
     * 转换成"yyyy年MM月dd日 HH:mm"、" HH:mm"、"昨天 HH:mm"、"星期几 HH:mm"或"MM月dd日 HH:mm"格式
     */
    public static String getMsgPrefixTime(Context context, long time, boolean isTime) {
        Date date = new Date(time);
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);

        // The year check runs first, so in early January a message from yesterday but last year
        // still gets the full year form instead of the yesterday label.
        if (!isSameYear(calendar.get(Calendar.YEAR))) {
            return getFormatTime(time, "yyyy年MM月dd日 HH:mm");
        } else if (isSameDay(time)) {
            String timeStr = "";
            if (isTime) {
                calendar.get(Calendar.HOUR_OF_DAY);
            }
            timeStr += getFormatTime(time, " HH:mm");
            return timeStr;
        } else if (isYesterday(time)) {
            String timeStr = context.getResources().getString(R.string.yesterday);
            timeStr += getFormatTime(time, " HH:mm");
            return timeStr;
        } else if (isBeforeWek(time)) {
            return DateToWeek(date, context, true);
        } else {
            return getFormatTime(time, "MM月dd日 HH:mm");
        }
    }

    /**
     * 是否是同一年
     */
    private static boolean isSameYear(int year) {
        return Calendar.getInstance().get(Calendar.YEAR) == year;
    }

    /**
     * 是否是同一天
     */
    private static boolean isSameDay(long time) {
        // Type 0 gives today's 00:00:00.000 as start and 23:59:59.999 as end.
        long start = getTime(0, 0, 0, true);
        long end = getTime(0, 0, 0, false);

        return time > start && time < end;
    }

    public static final int WEEKDAYS = 7;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since that field runs from 1 for Sunday to 7 for
     * Saturday.
     */
    public static int[] WEEK = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday};

    /**
     * With type 0 it returns today's start or end. With type 1 it first shifts the date by
     * startTime days (for the start) or endTime days (for the end). A start is hour 0 with
     * minutes, seconds and milliseconds zeroed, and an end is 23:59:59.999; any other type leaves
     * the hour at the current hour.
     */
    private static long getTime(int type, int startTime, int endTime, boolean isStart) {
        if (isStart) {
            Calendar c = Calendar.getInstance();
            if (type == 0) {
                //今天起始时间
                c.set(Calendar.HOUR_OF_DAY, 0);
            } else if (type == 1) {
                //当天时间+startTime天
                c.add(Calendar.DATE, startTime);
                c.set(Calendar.HOUR_OF_DAY, 0);
            }
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTime().getTime();
        } else {
            Calendar c = Calendar.getInstance();
            if (type == 0) {
                //今天截止时间
                c.set(Calendar.HOUR_OF_DAY, 23);
            } else if (type == 1) {
                //当天时间+endTime天
                c.add(Calendar.DATE, endTime);
                c.set(Calendar.HOUR_OF_DAY, 23);
            }
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            c.set(Calendar.MILLISECOND, 999);
            return c.getTime().getTime();
        }
    }

    public static String DateToWeek(Date date, Context context, boolean isTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int index = cal.get(Calendar.DAY_OF_WEEK);
        if (index >= 1 && index <= WEEKDAYS) {
            String timeStr = context.getString(WEEK[index - 1]);
            if (isTime)
                timeStr += getFormatTime(date.getTime(), " HH:mm");
            return timeStr;
        }
        // Reached only if DAY_OF_WEEK falls outside 1 to 7.
        return null;
    }

    /**
     * 是否是昨天
     */
    private static boolean isYesterday(long time) {
        // Both offsets are -1, so the window covers the whole of yesterday.
        long start = getTime(1, -1, -1, true);
        long end = getTime(1, -1, -1, false);

        return time > start && time < end;
    }

    /**
     * 是否在7天前至2天前之间
     */
    private static boolean isBeforeWek(long time) {
        // The start shifts -7 days and the end -2 days, so the window runs from 00:00 seven days
        // ago to 23:59:59.999 two days ago. Because callers test today and yesterday first, this
        // covers the six days before yesterday.
        long start = getTime(1, -7, -2, true);
        long end = getTime(1, -7, -2, false);

        return time > start && time < end;
    }

    /**
     * Accepts anything Long.parseLong accepts, including a leading sign; null, empty text,
     * decimals and values beyond the long range return false.
     */
    public static boolean isNumber(String num) {
        try {
            Long.parseLong(num);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 获取指定时间是一年中的第几周（周一为一周的第一天）
     */
    public static int getWeekByTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Week 1 is the first Monday-started week lying entirely in the new year, so days before
        // that first Monday count in the last week of the previous year.
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setTime(new Date(time));
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * dateList must hold year, month and day at indices 0 to 2, and each is decreased by one
     * before going to the builder. The upper limits for year, month and day are taken from today's
     * date through DateUtil.
     */
    public static void showDateDialog(final Context context, final List<Integer> dateList, final TimeSelectListener listener) {
        DatePickerDialog.Builder builder =
                new DatePickerDialog.Builder(context);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] ymd) {
                // Pads month and day to two digits; for example, ymd {y, 3, 7} gives "y-03-07".
                String month = ymd[1] > 9 ? ymd[1] + "" : ("0" + ymd[1]);
                String day = ymd[2] > 9 ? ymd[2] + "" : ("0" + ymd[2]);
                String date = ymd[0] + "-" + month + "-" + day;
                listener.selectTime(date);
            }

            @Override
            public void onCancel() {

            }
        }).setSelectYear(dateList.get(0) - 1)
                .setSelectMonth(dateList.get(1) - 1)
                .setSelectDay(dateList.get(2) - 1);

        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        builder.create().show();
    }
    //转换成"今天 HH:mm"或"昨天 HH:mm"，否则为"yyyy-MM-dd HH:mm:ss"
    public static String getTimeStr(Context context, long time) {
        Date date = new Date(time);
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);

        String timeStr = "";
        // Unlike getDayTimeStr, today gets the localized today label before the time, and anything
        // older than yesterday or later than today uses the full date-time pattern.
        if (isSameDay(time)) {
            timeStr = context.getResources().getString(R.string.today);
            timeStr += getFormatTime(time, " HH:mm");
        } else if (isYesterday(time)) {
            timeStr = context.getResources().getString(R.string.yesterday);
            timeStr += getFormatTime(time, " HH:mm");
        } else {
            return getFormatTime(time, "yyyy-MM-dd HH:mm:ss");
        }
        return timeStr;
    }
}
