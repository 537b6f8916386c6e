/*
 * Turns "yyyy-MM-dd HH:mm:ss" timestamps into short display labels. homeTimeParse measures the gap
 * between two given timestamps. withTodayYesterday places one timestamp relative to the device
 * clock's current midnight and the two midnights before it.
 */
package com.lenovo.productupload.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeParseUtil {
    public static String homeTimeParse(String createat,String currenttime){
           //格式化
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date createdDate = null;
        Date currentDate = null;
        try {
            createdDate = dateFormat.parse(createat);
            currentDate = dateFormat.parse(currenttime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Gives the gap in whole seconds. For example, 10:00:00 to 12:30:00 is 9000 s, and
        // 9000/3600 gives a label of 2 hours. A negative gap falls into the first branch.
        long diff  = (currentDate.getTime() - createdDate.getTime())/1000; //秒  分=60秒   时=3600秒  天=86400秒



        if(diff < 60 ){
            return   "刚刚";
        }else if (diff >= 60 && diff < 3600){
            return    (diff/60)+"分钟之前";
        }else if( diff>= 1*3600 && diff<24*3600){
            return    (diff/3600)+"小时之前";
        }else{
            // Every gap of 86400 seconds or more gets this same fixed label, with no count of
            // days.
            return "24小时之前";
        }

    }
    /**
     * Expects at least 19 characters in "yyyy-MM-dd HH:mm:ss" form. The hour, minute, month and
     * day shown in the label come from the string's text, not from the parsed date.
     */
    public static String withTodayYesterday(String date) {
        final int HOURS = 60*60;
        String dis;
        // substring(0, 11) includes the space at index 10, so the day element keeps a trailing
        // space.
        String fenzu[] = date.substring(0, 11).split("[-]");
        String fenzu2[] = date.substring(11, 19).split("[:]");
        String year = fenzu[0];
        String month = fenzu[1];//月
        String day = fenzu[2];//日
        String hour = fenzu2[0];//时
        String minute = fenzu2[1];//分

        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long beginTime;
        try {
            beginTime = dfs.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable date becomes epoch 0 and so lands in the month-day branch.
            beginTime = 0;
        }
        long time = System.currentTimeMillis();
        Date now = new Date(time);
        int hours = now.getHours();
        int minutes = now.getMinutes();
        int seconds = now.getSeconds();
        // Finds local midnight today. For example, at 14:30:15 it subtracts 52215 s, that is
        // 14*3600 + 30*60 + 15, from the current time.
        long newTime = time - ((hours * HOURS + minutes * 60 + seconds) * 1000);//求出今天的0点
        long oldTime = newTime;
        // These two values are the midnights one and two fixed 24-hour steps before today's.
        long yesTime = newTime - 24 * 60 * 60 * 1000;
        long qTime = yesTime - 24 * 60 * 60 * 1000;
        //毫秒ms
        if (beginTime >= oldTime) {
            dis = hour + ":" + minute;
        } else if (beginTime >= yesTime) {
            dis = "昨天 " + hour + ":" + minute;
        } else if (beginTime >= qTime) {
            dis = "前天 " + hour + ":" + minute;
        } else {
            dis = month + "-" + day + " " + hour + ":" + minute;
        }

        return dis;
    }

}
