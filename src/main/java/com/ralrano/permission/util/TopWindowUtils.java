/*
 * Shows a full-width tips popup pinned to the top of an activity's window, filled from the
 * dialog_top_tips layout with a title and content. One static PopupWindow is shared, so a new show
 * closes and replaces the previous popup. dismiss acts on whichever popup was shown last. The
 * static Handler dismisses that same popup on any message it receives; none of the methods here
 * post to it.
 */
package com.ralrano.permission.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrano.permission.R;

public class TopWindowUtils {
    private static PopupWindow popupWindow;
    /**
     * A Handler built without a Looper binds to the looper of the thread that first loads this
     * class.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            popupWindow.dismiss();
        }
    };

    public static void show(Activity activity, String title, String content) {
        // Each call replaces the shared popup, closing the earlier one first.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow();
        final LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = new LinearLayout(activity);
        // Inflating into a throwaway LinearLayout returns that parent, so the content view is the
        // wrapper holding the layout.
        popupWindow.setContentView(inflater.inflate(R.layout.dialog_top_tips, linearLayout));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is shown before its texts are set; the views are then looked up from its
        // content view.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        TextView tvTitle = popupWindow.getContentView().findViewById(R.id.tv_title);
        TextView tvContent = popupWindow.getContentView().findViewById(R.id.tv_content);
        tvTitle.setText(title);
        tvContent.setText(content);
        // An empty click listener makes the content view clickable, so taps on the popup are
        // consumed.
        popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Throws NullPointerException if show was never called, since popupWindow is still null.
     */
    public static void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Truncates to int using the system display density; for example, 10 dp at density 2.75 gives
     * 27.
     */
    private static int dp2px(int dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }
}
