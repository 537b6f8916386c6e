/*
 * Gates Android logging behind a static debug switch and a single chosen level. setDebugMode
 * stores the switch and the level. log then sends each message to the one Log method that matches
 * that level. Each helper drops null messages and prints only while debug is on. Until
 * setDebugMode runs, type stays 0, which matches no case, so nothing is logged.
 */
package com.lenovo.samsundot.madppush.utils;

import android.util.Log;

import com.lenovo.samsundot.madppush.overall.MadpPushInterface;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {
    private static boolean isDeBug = false;
    /**
     * Level code from MadpPushInterface; 0 means unset.
     */
    private static int type = 0;


    public static void setDebugMode(boolean isDebug) {
        // Uses DEBUG as the default level.
        setDebugMode(isDebug, MadpPushInterface.DEBUG);
    }

    public static void setDebugMode(boolean isDebug, int type) {
        LogUtils.isDeBug = isDebug;
        // Only 1 to 5 are kept; for example, 0 or 9 falls back to DEBUG (4).
        if (type <= MadpPushInterface.VERBOSE && type > 0) {
            LogUtils.type = type;
        } else {
            LogUtils.type = MadpPushInterface.DEBUG;
        }
    }

    /**
     * Logs the full stack trace text of ex at the configured level.
     */
    public static void log(final String TAG, Throwable ex) {
        log(TAG, exToString(ex));
    }

    public static void log(final String TAG, String message) {

        // The level picks which Log method is used, not a threshold, so every message goes out at
        // that same priority.
        switch (type) {
            case MadpPushInterface.ERROR:
                e(TAG, message);
                break;
            case MadpPushInterface.DEBUG:
                d(TAG, message);
                break;
            case MadpPushInterface.VERBOSE:
                v(TAG, message);
                break;
            case MadpPushInterface.WARN:
                w(TAG, message);
                break;
            case MadpPushInterface.INFO:
                i(TAG, message);
                break;
        }
    }


    private static void v(String TAG, String message) {
        if (message == null)
            return;
        if (isDeBug)
            Log.v(TAG, message);
    }

    private static void d(String TAG, String message) {
        if (message == null)
            return;
        if (isDeBug)
            Log.d(TAG, message);
    }

    private static void i(String TAG, String message) {
        if (message == null)
            return;
        if (isDeBug)
            Log.i(TAG, message);
    }

    private static void w(String TAG, String message) {
        if (message == null)
            return;
        if (isDeBug)
            Log.w(TAG, message);
    }

    private static void e(String TAG, String message) {
        if (message == null)
            return;
        if (isDeBug)
            Log.e(TAG, message);
    }


    private static String exToString(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        // Closing the PrintWriter flushes it, so the whole trace is in the StringWriter before it
        // is read.
        pw.close();
        return writer.toString();
    }
}
