/*
 * Sets the status bar's colour and icon shade, lets the window draw its content under a
 * transparent status bar, and adds or removes a coloured view the height of that bar. It also
 * reads the status and navigation bar heights from the platform's dimension resources and checks
 * for a navigation bar. The methods share no state. A view returned by addStatusViewWithDrawable
 * must be kept by the caller and passed back to removeStatusViewWithDrawable to take it off.
 */
package com.lenovo.basecore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/**
 * Status bar colour, full-screen layout and a coloured view under a transparent status bar.
 */
public class StatusBarUtils {
    /**
     * Created lazily by getInstance. The class keeps no other fields, so every caller gets the
     * same stateless helper.
     */
    private static StatusBarUtils instance;

    private StatusBarUtils() {
    }

    public static StatusBarUtils getInstance() {
        if (instance == null) {
            instance = new StatusBarUtils();
        }
        return instance;
    }

    /**
     * Colours the status bar with colorId; darkText asks for dark icons and text on it (API 23+).
     */
    public static void setStatusBar(Activity activity, int colorId, boolean darkText) {
        Window window = activity.getWindow();
        // setStatusBarColor only shows while FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both flags are changed before the colour is
        // applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 on, so below that darkText has no
        // effect. The current flags are read and changed so that other visibility flags are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int ui = decor.getSystemUiVisibility();
            if (darkText) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(ui);
        }
    }

    /**
     * Unlike setStatusBar, this neither clears FLAG_TRANSLUCENT_STATUS nor changes the icon shade.
     */
    public void setWindowStatusBarColor(Activity activity, int colorId) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    public void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the content extend under the status bar while the bar stays
        // shown, and LAYOUT_STABLE keeps the insets steady. Both are ORed into the existing flags.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * Adds a view of status bar height, drawn with drawable, at the top of the decor view and returns
     * it for removeStatusViewWithDrawable.
     */
    public View addStatusViewWithDrawable(Activity activity, Drawable drawable) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackground(drawable);
        // Added as the decor view's last child, so it draws above the existing content.
        decorView.addView(statusBarView);
        return statusBarView;
    }

    public void removeStatusViewWithDrawable(Activity activity, View statusBarView) {
        // A null view is ignored, so it is harmless to pass the result of an add that never ran.
        if (statusBarView == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.removeView(statusBarView);
    }

    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, and then 0 is returned. For
        // example, a 24dp dimen on a screen of density 3.0 gives 72.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * True when the screen's real height exceeds the height apps get, i.e. a navigation bar takes
     * the rest.
     */
    public boolean checkDeviceHasNavigationBar(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // getSize leaves out system decorations such as the navigation bar, while getRealSize does
        // not. For example, a real size of 1080x2340 against 1080x2214 gives true. Widths are
        // compared too, which covers a bar shown at the side.
        return realSize.y != size.y || realSize.x != size.x;
    }
}
