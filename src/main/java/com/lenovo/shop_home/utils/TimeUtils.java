/*
 * Date helpers for chat timestamps. getPrefixTime parses a yyyy-MM-dd HH:mm:ss string and turns
 * its age into a relative label built from string resources, falling back to getFormatTime for
 * older messages. The toSeconds, toMinutes and toHours chain truncates at each step through
 * integer division. Each call builds its own SimpleDateFormat, which uses the default locale and
 * time zone.
 */
package com.lenovo.shop_home.utils;

import android.content.Context;

import com.lenovo.shop_home.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * 将聊天时间前缀化
     * @param context
     * @param text
     * @return
     */
    public static String getPrefixTime(Context context,String text){
        // The result is an empty string when text fails to parse.
        String ret ="";
        Calendar now = Calendar.getInstance();
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = simpleFormat.parse(text);
        } catch (ParseException ex) {
            return ret;
        }

        long currentMillis = new Date().getTime();
        long messageMillis = date.getTime();
        // A timestamp in the future gives a negative diff and falls into the first bucket.
        long diff = currentMillis - messageMillis;
        if(diff < 60*1000){ //一分为内，刚刚
            ret = context.getResources().getString(R.string.just);
        } else if(diff < 60*60*1000){//一小时内，显示分钟
            String minutes ="";
            minutes = context.getResources().getString(R.string.minutes_ago);
            // Truncates: a diff of 150000 ms is 2 minutes, giving "2" followed by the minutes_ago
            // text.
            long num = toMinutes(diff);
            ret = num >0?num+minutes : 1+minutes;
        } else if(diff < 24*60*60*1000){
            String hours ="";
            hours = context.getResources().getString(R.string.hour_ago);
            long num = toHours(diff);
            ret = num >0?num+hours : 1+hours;
        } else if(diff < 4*24*60*60*1000){
            int todayNum = now.get(Calendar.DAY_OF_MONTH);//今天是几号
            now.setTime(date);
            int dateNum = now.get(Calendar.DAY_OF_MONTH);//返回日期
            // Example: today is the 2nd and the message is from the 30th of a 31-day month, so 2 -
            // 30 = -28, plus 31 gives 3 days.
            int days = todayNum - dateNum;
            if (days < 0) {
                // 跨月时加上消息所在月份的天数
                days += now.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            ret = days + context.getResources().getString(R.string.day_ago);
        }  else {
            // Messages four days old or older show only the year, month and day.
            ret = getFormatTime(date.getTime(),"yyyy/MM/dd");
        }
        return ret;
    }

    /**
     * Every conversion in this chain truncates toward zero.
     */
    private static long toSeconds(long date){
        return date/1000L;
    }

    private static long toMinutes(long date){
        return toSeconds(date)/60L;
    }

    private static long toHours(long date){
        return toMinutes(date)/60L;
    }

    private static long toDays(long date){
        return toHours(date)/24L;
    }



    /**
     * datetime is in epoch milliseconds, and formatStr uses SimpleDateFormat pattern letters.
     */
    public static String getFormatTime(long datetime,String  formatStr){
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return format.format(new Date(datetime));
    }

    /**
     * Throws ParseException rather than returning null when s does not match pattern.
     */
    public static Date stringToDate(String s,String pattern) throws ParseException {
     /*
     * 按指定格式解析时间字符串
     * pattern:
     * yyyy/MM/dd HH:mm:ss
     * yyyy-MM-dd HH:mm:ss
     *
     * */
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return  simpleDateFormat.parse(s);
    }



}
