/*
 * Info logging gated by debug, which is false, so i logs nothing.
 */
package com.lenovo.smart.retailer.utils;

import android.util.Log;

public class LogUtils {
    private static boolean debug =  false;

    public static void i(String msg) {
        if (debug)
            Log.i("Retailer:", msg);
    }

}
