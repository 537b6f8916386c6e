/*
 * Log level codes that LogUtils accepts, ERROR=1 through VERBOSE=5, plus the action and extra key
 * of the broadcast that carries push messages inside the app.
 */
package com.lenovo.samsundot.madppush.overall;

public class MadpPushInterface {
    //log日志
    public final static  int ERROR=1,WARN=2,INFO=3,DEBUG=4,VERBOSE=5;
    //消息推送的广播常量
    public static  String MSG_ACTION     = "com.lenovo.samsundot.pushmsg";
    public static  String MSG_BODY       = "msg_body";

}
