/*
 * Lazily created singleton that shows a toast, long or short, from either a string or a string
 * resource id. The int overloads turn the id into text through the application context's resources
 * and then pass it to the string overload. That overload makes and shows a new Toast each time.
 */
package com.lenovo.smart.retailer.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * 统一管理不同类型提示
 */
public class ToastUtils {

    private Toast mToast = null;
    private static ToastUtils utils;

    public static ToastUtils getInstance() {

        if (utils == null) {
            utils = new ToastUtils();
        }

        return utils;
    }

    @SuppressLint("WrongConstant")
    public void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    @SuppressLint("WrongConstant")
    public void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public void showLong(Context context, int textId) {
        show(context, textId, Toast.LENGTH_LONG);
    }

    public void showShort(Context context, int textId) {
        show(context, textId, Toast.LENGTH_SHORT);
    }

    private void show(Context context, int textId, int toastStyle) {
        // The resource id must exist in the app's resources, because getString is called on it
        // directly.
        show(context, context.getApplicationContext().getResources().getString(textId), toastStyle);
    }

    private void show(Context context, String text, int toastStyle) {
        // A fresh Toast is created on every call, and earlier ones are not cancelled here.
        Toast.makeText(context, text, toastStyle).show();
    }
}
