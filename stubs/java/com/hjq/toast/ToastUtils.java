// Stand-in for the Toaster/ToastUtils SDK (com.hjq.toast): shows a short system Toast on the main
// thread. The SDK is set up by ToastUtils.init(Application), which this app never calls, so the
// stand-in takes the running Application from the framework.
package com.hjq.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void show(int id) {
        Context context = application();
        if (context != null) {
            show(context.getText(id));
        }
    }

    public static void show(final CharSequence text) {
        final Context context = application();
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
