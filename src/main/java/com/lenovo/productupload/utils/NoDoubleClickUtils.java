/*
 * Rejects taps that come 500 ms or less after the previous one, using one static timestamp shared
 * by the whole app.
 */
package com.lenovo.productupload.utils;

/**
 * 防止按键连续点击的处理器
 */

public class NoDoubleClickUtils {

    private static final int SPACE_TIME = 500;  //点击时间间隔
    private static long lastClickTime = 0;
    /** 在需要防止重复提交的初始化方法处调用
     */
    public static void initLastClickTime() {
        NoDoubleClickUtils.lastClickTime = 0;
    }

    /**
     * 检查两次点击的时间间隔，如果为快速点击则返回true，否则返回false
     * @return
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean doubleClick;
        if (currentTime - lastClickTime <= SPACE_TIME){
            doubleClick = true;
        }else {
            doubleClick = false;
        }
        // Updated even on a rejected tap: taps at 1000, 1300 and 1900 ms give false, true, false,
        // and taps every 400 ms keep returning true.
        lastClickTime = currentTime;
        return doubleClick;
    }
}
