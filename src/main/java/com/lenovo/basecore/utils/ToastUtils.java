package com.lenovo.basecore.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

/**
 * Toasts of the base module. A gravity or a custom layout set before a show applies to that show
 * only; without them the shared toast of mutils.ToastUtils is used.
 */
public class ToastUtils extends com.lenovo.smart.retailer.mutils.ToastUtils {
    private static ToastUtils utils;
    private int gravity;
    private int customViewId;

    public static ToastUtils getInstance() {
        if (utils == null) {
            utils = new ToastUtils();
        }
        return utils;
    }

    public ToastUtils setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Shows the given layout instead of the text on the next show.
     */
    public ToastUtils setCustomView(int layoutId) {
        this.customViewId = layoutId;
        return this;
    }

    @Override
    public void showLong(Context context, String msg) {
        if (!showCustom(context, msg, Toast.LENGTH_LONG)) {
            super.showLong(context, msg);
        }
    }

    @Override
    public void showShort(Context context, String msg) {
        if (!showCustom(context, msg, Toast.LENGTH_SHORT)) {
            super.showShort(context, msg);
        }
    }

    @Override
    public void showLong(Context context, int msg) {
        showLong(context, context.getResources().getString(msg));
    }

    @Override
    public void showShort(Context context, int msg) {
        showShort(context, context.getResources().getString(msg));
    }

    private boolean showCustom(Context context, String msg, int duration) {
        if (gravity == 0 && customViewId == 0) {
            return false;
        }
        Toast toast;
        if (customViewId != 0) {
            toast = new Toast(context);
            toast.setView(LayoutInflater.from(context).inflate(customViewId, null));
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(context, msg, duration);
        }
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        gravity = 0;
        customViewId = 0;
        toast.show();
        return true;
    }
}
