/*
 * Exposes the parent's showShort as showToast, for a string or an int message. Callers reach it
 * through a single instance that is created on first use.
 */
package com.lenovo.util.utils;

import android.content.Context;

/**
 * showToast: a short toast through the shared toast of mutils.ToastUtils.
 */
public class ToastUtils extends com.lenovo.smart.retailer.mutils.ToastUtils {
    private static ToastUtils utils;

    public static ToastUtils getInstance() {
        if (utils == null) {
            utils = new ToastUtils();
        }
        return utils;
    }

    public void showToast(Context context, String msg) {
        showShort(context, msg);
    }

    public void showToast(Context context, int msg) {
        showShort(context, msg);
    }
}
