package com.lenovo.channelvisit;

/**
 * The base module's DateUtil (getDateForString) with today's date as "yyyy-MM-dd".
 */
public class DateUtil extends com.lenovo.basecore.utils.time.picker.DateUtil {

    public static String getToday() {
        return formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
    }
}
