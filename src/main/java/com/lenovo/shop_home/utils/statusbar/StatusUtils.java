package com.lenovo.shop_home.utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.lenovo.basecore.utils.StatusBarUtils;

/**
 * The forum's status bar: a colour and dark or light text, through basecore's StatusBarUtils.
 */
public class StatusUtils {
    private static StatusUtils instance;

    public static synchronized StatusUtils getInstance() {
        if (instance == null) {
            instance = new StatusUtils();
        }
        return instance;
    }

    /** Colours the bar with colorRes when colored; darkText asks for dark text on it. */
    public void setStatusBar(Activity activity, boolean colored, boolean darkText, int colorRes) {
        if (colored) {
            StatusBarUtils.setStatusBar(activity, colorRes, darkText);
        } else {
            setStatusTextColor(darkText, activity);
        }
    }

    public void setStatusTextColor(boolean darkText, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int ui = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkText ? ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : ui & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
