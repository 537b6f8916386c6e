/*
 * Filters rapid repeat clicks by remembering the last accepted view id and time. That state is
 * static and shared by all callers, guarded by class-level synchronization.
 */
package com.ralrano.permission.util;

import android.view.View;

/**
 * @description: 防止两次点击
 */
public class NoDoubleClickUtils {


    private static int SPACE_TIME = 250;

    private static long lastClickTime;
    private static int lastId;

    /**
     * 设置两次重复点击的间隔时间，毫秒,【重点注意：要设置在使用前设置，以保证生效】
     *
     * @param milliSeconds 毫秒数
     */
    public static void setSpaceTime(int milliSeconds) {
        SPACE_TIME = milliSeconds;
    }


    /**
     * @param view:
     * @return 当前点击是否 属于重复快速点击
     */
    public static synchronized boolean isDoubleClick(View view) {
        return isDoubleClick(view.getId());
    }

    /**
     * @param viewId：id
     * @return 当前点击是否 属于重复快速点击
     */
    public static synchronized boolean isDoubleClick(int viewId) {
        boolean isDoubleClick = false;
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        // A click counts as a repeat only on the same id within SPACE_TIME; with 250 ms, clicks at
        // 1000 and 1200 on one id reject the second.
        if (NoDoubleClickUtils.lastId == viewId && timeInterval <= SPACE_TIME) {
            isDoubleClick = true;
        }
        // Rejected clicks leave the timestamp alone, so the window is always measured from the
        // last accepted click.
        if (!isDoubleClick) {
            NoDoubleClickUtils.lastId = viewId;
            lastClickTime = currentTime;
        }
        return isDoubleClick;
    }



}
