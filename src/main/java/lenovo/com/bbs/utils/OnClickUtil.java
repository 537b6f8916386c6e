package lenovo.com.bbs.utils;

import android.os.SystemClock;

public class OnClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long lastClick = -MIN_INTERVAL;

    /** True for a tap that comes less than 500 ms after the one before (a double tap), which is dropped. */
    public static boolean isTooFast() {
        long now = SystemClock.uptimeMillis();
        boolean tooFast = now - lastClick < MIN_INTERVAL && now >= lastClick;
        lastClick = now;
        return tooFast;
    }
}
