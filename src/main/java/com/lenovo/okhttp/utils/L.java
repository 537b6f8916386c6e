/*
 * Writes error messages under the OkHttp tag, but only while debug is true.
 */
package com.lenovo.okhttp.utils;

import android.util.Log;

public class L {
    private static boolean debug;

    public static void e(String msg) {
        if (debug) {
            Log.e("OkHttp", msg);
        }
    }
}
