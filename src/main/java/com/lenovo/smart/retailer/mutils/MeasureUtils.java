/*
 * Reads the activity window's display metrics into a fresh DisplayMetrics on each call and returns
 * the width or height in pixels.
 */
package com.lenovo.smart.retailer.mutils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Size of the activity's window in pixels.
 */
public class MeasureUtils {

    public static int getWindowWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Each call queries the display anew, so the width and height come from separate reads.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
