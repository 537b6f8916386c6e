package lenovo.com.bbs.utils;

import android.os.SystemClock;

public class OnClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long lastClick;

    /**
     * True for a tap that comes less than 500 ms after the last one let through (a double tap),
     * which is dropped. Checks made while handling the same tap (the same instant) all pass.
     */
    public static boolean isTooFast() {
        long now = SystemClock.uptimeMillis();
        long since = now - lastClick;
        if (0 < since && since < MIN_INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
