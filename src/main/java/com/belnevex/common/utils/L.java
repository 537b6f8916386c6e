/*
 * Single shared logger that writes every message under one fixed tag. The debug flag is read again
 * on each call to i, d and v, so changing GetContext's debug setting takes effect on the next call
 * without rebuilding the logger.
 */
package com.belnevex.common.utils;

import android.util.Log;

import com.belnevex.common.overall.GetContext;

/**
 * The SDK's log: errors always go to the system log, the other levels only in debug mode
 * (GetContext.isDebug).
 */
public class L {
    private static final String TAG = "MADP";

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile L instance;

    private L() {
    }

    public static L getInstance() {
        if (instance == null) {
            synchronized (L.class) {
                if (instance == null) {
                    instance = new L();
                }
            }
        }
        return instance;
    }

    public void e(String msg) {
        // String.valueOf turns a null message into the text "null", so Log always gets a string.
        Log.e(TAG, String.valueOf(msg));
    }

    public void i(String msg) {
        if (GetContext.getInstance().isDebug()) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public void d(String msg) {
        if (GetContext.getInstance().isDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public void v(String msg) {
        if (GetContext.getInstance().isDebug()) {
            Log.v(TAG, String.valueOf(msg));
        }
    }
}
