/*
 * Shared string constants: the log tag and a key named token.
 */
package com.lenovo.samsundot.madppush.overall;

public class Constant {
    public static final String TAG = "MadpPush";
    public static final String TOKEN = "token";

}
