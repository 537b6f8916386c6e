package com.lenovo.productupload.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.lenovo.productupload.R;
import com.lenovo.productupload.posa.modle.UploadProductImpl;

import rx.Observable;

public class CommenUtils {

    public static boolean isNetworkAccess(Context context) {
        return NetWorkUtil.IsNetWorkAvailable(context);
    }

    /**
     * Requests run on the io scheduler and deliver on the main thread.
     */
    public static <T> Observable<T> commSub(Observable<T> o) {
        return UploadProductImpl.commSub(o);
    }

    /**
     * Undoes the dimming done by showDialog.
     */
    public static void setScreenBgBack(Activity activity) {
        setScreenAlpha(activity, 1f);
    }

    /**
     * Shows view in a dialog over the dimmed screen; the caller dismisses it and calls
     * setScreenBgBack.
     */
    public static Dialog showDialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, R.style.LoadBgDialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        setScreenAlpha(activity, 0.5f);
        dialog.show();
        return dialog;
    }

    private static void setScreenAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
