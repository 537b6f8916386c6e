/*
 * Switches an Activity's status-bar icons between dark and light. setStatusTextColor first tries
 * two vendor-specific reflection paths, chosen by isFlyme and isMIUI, and otherwise toggles the
 * standard light-status-bar flag on the decor view. Detection probes a Build method and three
 * system properties and returns false on failure. The reflection setters catch their own
 * exceptions, so on a device that lacks these hooks the icons stay as they are.
 */
package com.lenovo.retailer.home.app.new_page.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lenovo.basecore.utils.toast.BuildProperties;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppStatusBarUtils {

    private static AppStatusBarUtils instance;
    private AppStatusBarUtils() {
    }

    /**
     * Created lazily without locking; the instance has no fields, so a duplicate made by
     * concurrent calls behaves the same.
     */
    public static AppStatusBarUtils getInstance() {
        if (instance == null) {
            instance = new AppStatusBarUtils();
        }
        return instance;
    }

    public void setStatusTextColor(boolean dark, Activity activity) {
        if (isFlyme()) {
            processFlyMe(dark, activity);
        } else if (isMIUI()) {
            processMIUI(dark, activity);
        } else {
            // The current visibility bits are read back so that only the light-status-bar bit
            // changes and the other flags are kept.
            View decor = activity.getWindow().getDecorView();
            int ui = decor.getSystemUiVisibility();
            if (dark) {
                // The flag is set only on API 23 and above, but it is cleared on any version.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(ui);
        }
    }

    public boolean isMIUI() {
        boolean result = false;
        try {
            BuildProperties prop = BuildProperties.newInstance();
            // The presence of any one of the three properties is enough; an IOException while
            // reading them leaves the result false.
            result = prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null;
        } catch (IOException e) {
        }
        return result;
    }

    public boolean isFlyme() {
        boolean result = false;
        try {
            // If the method does not exist, getMethod throws and the result stays false.
            Method m = Build.class.getMethod("hasSmartBar");
            if (m != null) {
                result = true;
            }
        } catch (Exception e) {

        }
        return result;
    }

    private void processFlyMe(boolean dark, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            Class cls = Class.forName("android.view.WindowManager$LayoutParams");
            // Reads the icon flag constant, then ORs it into or masks it out of the hidden flags
            // field on the window's own layout params object.
            int value = cls.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(lp);
            Field field = cls.getDeclaredField("meizuFlags");
            field.setAccessible(true);
            int origin = field.getInt(lp);
            if (dark) {
                field.set(lp, origin | value);
            } else {
                field.set(lp, (~value) & origin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processMIUI(boolean dark, Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask; passing the flag as the mask, with either
            // the flag or 0 as the value, sets or clears only that bit.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
