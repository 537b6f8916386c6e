/*
 * Formats timestamps as strings in the default time zone and locale, mostly as relative labels: a
 * clock time for today, the yesterday string, a weekday for the past week, or a date. Each
 * relative check compares the timestamp with day boundaries that getTime computes from the current
 * clock, so the same timestamp is labelled differently as days pass. The WEEK table maps Calendar
 * day-of-week values to string resource ids for the weekday labels.
 */
package com.lenovo.smart.retailer.mutils;

import android.content.Context;

import com.lenovo.smart.retailer.page.monitor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeUtils {

  /**
   * 获取当前时间字符串
   *
   * @return 时间格式 yyyy-MM-dd  HH:mm:ss
   */
  public static String getCurrentTime() {
    /* yyyy-MM-dd HH:mm:ss */
    SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    long lcc_time = System.currentTimeMillis();
    Date date = new Date(lcc_time);
    return sdr.format(date);
  }

  /**
   * 将字符串按格式转为日期
   *
   * @param dateString
   * @param pattern
   * @return
   */
  public static Date stringToDate(String dateString, String pattern) throws ParseException {

    // A string that does not fit pattern throws ParseException to the caller; the format is
    // lenient by default.
    SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
    return dateFormat.parse(dateString);
  }

  /**
   * 根据要显示的年 模板是否是同一年，是，只显示月日，不是，显示年月日
   * @param millisdate
   * @return
   */
  public static String getYearTimeStr(Context context, long millisdate) {
    Date date = new Date(millisdate);
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.setTime(date);
    int year = calendar.get(GregorianCalendar.YEAR);
    // Only the year is compared, so a date from last December shows the full year even when it was
    // only days ago.
    if (!isSameYear(year)) {
      return getFormatTime(millisdate, "yyyy年MM月dd日");
    } else {
      return getFormatTime(millisdate, "MM月dd日");
    }
  }

  public static String getFormatTime(long time, String format) {
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    return sdf.format(new Date(time));
  }

  /**
   * 今天显示时间，昨天显示"昨天"，一周内显示星期，否则显示日期
   * @param millisdate
   * @return
   */
  public static String getDayTimeStr(Context context, long millisdate) {
    Date date = new Date(millisdate);
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.setTime(date);

    String dayTime = "";
    // The checks run from today backwards, so a timestamp later than today, or older than seven
    // days, falls through to the yyyy/MM/dd date.
    if (isSameDay(millisdate)) {
      // Today gives only the time with a leading space, so 14:05 becomes " 14:05".
      dayTime += getFormatTime(millisdate, " HH:mm");
    } else if (isYesterday(millisdate)) {
      dayTime += context.getResources().getString(R.string.yesterday);
    } else if (isBeforeWek(millisdate)) {
      return DateToWeek(date, context, false);
    } else {
      dayTime += getFormatTime(millisdate, "yyyy/MM/dd");
    }
    return dayTime;
  }

  // 显示在一个消息之前的时间段 超过了显示日期
  public static String getMsgPrefixTime(Context context, long millisdate, boolean showTime) {
    Date date = new Date(millisdate);
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.setTime(date);
    int year = calendar.get(GregorianCalendar.YEAR);

    String dayTime = "";

    // The year check comes first, so on January 1 a message from December 31 shows the full date
    // and time, not the yesterday label.
    if (!isSameYear(year)) {
      return getFormatTime(millisdate, "yyyy年MM月dd日 HH:mm");
    }

    if (isSameDay(millisdate)) {
      if (showTime) {
        calendar.get(GregorianCalendar.HOUR_OF_DAY);
      }
      dayTime += getFormatTime(millisdate, " HH:mm");
    } else if (isYesterday(millisdate)) {
      // Unlike getDayTimeStr, the yesterday label here is followed by the time.
      dayTime = context.getResources().getString(R.string.yesterday) + getFormatTime(millisdate, " HH:mm");
    } else if (isBeforeWek(millisdate)) {
      return DateToWeek(date, context, true);
    } else {
      dayTime += getFormatTime(millisdate, "MM月dd日 HH:mm");
    }
    return dayTime;
  }

  /**
   * Indexed by DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 through Saturday as 7.
   */
  public static int[] WEEK =
      new int[] {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
          R.string.thursday, R.string.friday, R.string.saturday};
  public static final int WEEKDAYS = 7;

  private static boolean isSameYear(int year) {
    Calendar calendar = Calendar.getInstance();
    int yearNow = calendar.get(Calendar.YEAR);
    return year == yearNow;
  }

  private static boolean isSameDay(long millisdate) {
    // Today runs from 00:00:00.000 to 23:59:59.999; the comparisons are strict, so those two bound
    // instants themselves do not match.
    long long0 = getTime(0, 0, 0, true);
    long long23 = getTime(0, 0, 0, false);
    if (millisdate > long0 && millisdate < long23) {
      return true;
    }
    return false;
  }

  private static boolean isYesterday(long millisdate) {
    int t = -1;
    // Both offsets are -1, so the window covers the whole of yesterday.
    long long0 = getTime(1, t, t, true);
    long long23 = getTime(1, t, t, false);
    if (millisdate > long0 && millisdate < long23) {
      return true;
    }
    return false;
  }

  // 判断是否在7天前的零点到前天结束之间
  private static      boolean isBeforeWek(long millisdate) {
    // The start is shifted 7 days back and the end 2 days back, covering 00:00 seven days ago
    // through the end of the day before yesterday; yesterday and today are left to the earlier
    // checks.
    long long0 = getTime(1, -7, -2, true);
    long long23 = getTime(1, -7, -2, false);
    return millisdate > long0 && millisdate < long23;
  }



  public static String DateToWeek(Date datetime, Context context, boolean includeTime) {
    Calendar cal = Calendar.getInstance(); // 获得一个日历
    cal.setTime(datetime);
    // For example, a Wednesday gives 4, which selects WEEK[3].
    int weekIndex = cal.get(Calendar.DAY_OF_WEEK);
    // Out-of-range values return null, not a label.
    if (weekIndex < 1 || weekIndex > WEEKDAYS) {
      return null;
    }
    String weekUntil = context.getString(WEEK[weekIndex - 1]);
    if (includeTime) {
      weekUntil += getFormatTime(datetime.getTime(), " HH:mm");
    }
    return weekUntil;
  }

  /**
   * 日期获取详见Calendar，isStart:true,获取当天开始，否则获取当天结束
   * @param dayMode 0：今天，1：按天偏移
   * @param startDayOffset 获取开始时的天数偏移
   * @param endDayOffset 获取结束时的天数偏移
   * @param isStart
   * @return
   */
  private static long getTime(int dayMode, int startDayOffset, int endDayOffset, boolean isStart) {
    // Starts from now, shifts by days when dayMode is 1 (dayMode 0 keeps today), then pins the
    // clock to the first or last millisecond of that day; only the offset that matches isStart is
    // used, so getTime(1, -7, -2, true) ignores -2.
    if (isStart) {
      Calendar calendar = Calendar.getInstance();
      if (dayMode == 0) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
      } else if (dayMode == 1) {
        // add rolls over month and year, so -1 on March 1 lands on the last day of February.
        calendar.add(Calendar.DATE, startDayOffset);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
      }
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      return calendar.getTime().getTime();
    } else {
      Calendar calendar = Calendar.getInstance();
      if (dayMode == 0) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
      } else if (dayMode == 1) {
        calendar.add(Calendar.DATE, endDayOffset);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
      }
      calendar.set(Calendar.MINUTE, 59);
      calendar.set(Calendar.SECOND, 59);
      calendar.set(Calendar.MILLISECOND, 999);
      return calendar.getTime().getTime();
    }
  }

  /**
   * Accepts whatever Long.parseLong does, an optional sign followed by digits within the long
   * range; blanks, decimals, overflow and null all return false.
   */
  public static boolean isNumber(String str) {
    try {
      Long.parseLong(str);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /**
   * 通过时间戳获取当前时间是第几周。
   */
  public static int getWeekByTime(long timeMillis) {
    Calendar calendar = Calendar.getInstance();
    // Weeks start on Monday, and with a minimum of 7 days the first week is the first full
    // Monday-to-Sunday week of the year; days before it report the previous year's last week
    // number.
    calendar.setFirstDayOfWeek(Calendar.MONDAY);
    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
    calendar.setMinimalDaysInFirstWeek(7);
    calendar.setTime(new Date(timeMillis));
    return calendar.get(Calendar.WEEK_OF_YEAR);
  }
}
