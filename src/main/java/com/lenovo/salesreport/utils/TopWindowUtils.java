/*
 * Shows a full-width tip banner pinned to the top of an Activity's window, with a title and text,
 * and closes it after five seconds. One static PopupWindow is shared: each show call dismisses any
 * previous banner and replaces it. A static Handler dismisses whichever banner is current when its
 * delayed message arrives.
 */
package com.lenovo.salesreport.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.salesreport.R;

public class TopWindowUtils {

    /**
     * The banner shown most recently; it stays null until show is first called.
     */
    private static PopupWindow popupWindow;

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class. Any
     * message it receives dismisses the current popupWindow.
     */
    private static Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            popupWindow.dismiss();
        }
    };

    public static void show(Activity mContext,String title,String content){
        // Closes an earlier banner so only one is on screen at a time.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = new LinearLayout(mContext);
        popupWindow.setContentView(inflater.inflate(R.layout.dialog_top_tips,linearLayout));
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The banner is anchored to the decor view at the top gravity with no offset.
        popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.TOP,0,0);
        TextView tv_title = popupWindow.getContentView().findViewById(R.id.tv_title);
        TextView tv_content = popupWindow.getContentView().findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_content.setText(content);
        // The empty listener makes the banner clickable, so taps on it are consumed and do
        // nothing.
        popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 5秒后自动关闭
        handler.removeMessages(1);
        // Because pending messages with what=1 are removed just before this, each call restarts
        // the 5000 ms countdown, and an earlier banner's timer cannot close a newer banner early.
        handler.sendEmptyMessageDelayed(1,5000);
    }

    /**
     * Closes the current banner at once; show must have been called first, because popupWindow is
     * used without a null check.
     */
    public static void dismiss(){
        popupWindow.dismiss();
    }

    /**
     * dp转px
     */
    private static int dp2px(int dp) {
        // Example: 16 dp at density 2.0 gives 32 px. The metrics come from the system resources,
        // not from an Activity.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }
}
