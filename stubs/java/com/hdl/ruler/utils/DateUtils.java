// Stand-in for the RulerView SDK (com.hdl.ruler): day bounds in the device's time zone.
package com.hdl.ruler.utils;

import java.util.Calendar;

public class DateUtils {

    /** Midnight at the start of the day holding the given time. */
    public static long getTodayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The last millisecond of the day holding the given time. */
    public static long getTodayEnd(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayStart(time));
        calendar.add(Calendar.DATE, 1);
        return calendar.getTimeInMillis() - 1;
    }
}
