// Stand-in for the Easemob customer-service SDK (com.hyphenate, kefu-sdk): its logger, here
// android.util.Log.
package com.hyphenate.helpdesk.util;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
