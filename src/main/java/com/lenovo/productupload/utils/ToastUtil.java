/*
 * Every show and close is posted to the main looper, so the shared toast field is only read and
 * written on the main thread.
 */
package com.lenovo.productupload.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lenovo.productupload.MyApplication;

/**
 * One toast at a time on the application context; callers may be on any thread.
 */
public class ToastUtil {

    private static Toast toast;
    /**
     * Bound to the main looper, which lets callers on background threads show toasts.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        // The resource string is resolved on the caller's thread, before posting.
        show(MyApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastLong(int resId) {
        show(MyApplication.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    public static void closeToast() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                    // Clearing the field makes a repeated closeToast do nothing.
                    toast = null;
                }
            }
        });
    }

    private static void show(final String msg, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cancelling the previous toast lets a new message replace it at once instead of
                // queueing behind it.
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(MyApplication.getContext(), msg, duration);
                toast.show();
            }
        });
    }
}
