/*
 * Builds two custom-styled AlertDialogs in code: a prompt with a title, a message, an optional
 * cancel button and a confirm button, and an update prompt with a message and two buttons. Each
 * method creates and shows the dialog first, then swaps in an inflated layout as its content,
 * sizes the window to 80% of the display width, and wires the button clicks to dismiss the dialog
 * and call back. Both methods require the passed Context to be an Activity, because they cast it
 * to reach its window manager. Neither dialog can be closed by the back key or by touching
 * outside, so its buttons are the way to close it.
 */
package com.lenovo.smart.retailer.mutils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.page.monitor.R;

public class DialogUtils {

    private static boolean isShow = false;
    private static AlertDialog alertDialog;

    /**
     * Shows the prompt with the cancel button visible and the confirm text that the layout
     * defines.
     */
    public static void showMessageDialog(Context context, String dialogTitle, String dialogMessage, final DialogInterface listener) {
        showMessageDialog(context, dialogTitle, dialogMessage, true, listener);
    }

    /**
     * Passes a null confirm label, so the confirm button keeps the text from the layout.
     */
    public static void showMessageDialog(Context context, String dialogTitle, String dialogMessage, boolean isShowCancel, final DialogInterface listener) {
        showMessageDialog(context, dialogTitle, dialogMessage, isShowCancel, null, listener);
    }

    public static void showMessageDialog(Context context, String dialogTitle, String dialogMessage, boolean isShowCancel, String dialogSure, final DialogInterface listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because an AlertDialog installs its own content when
        // it is first shown; setting the layout afterwards replaces that default content.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_prompt_layout, null);
        TextView titleText = (TextView) layout.findViewById(R.id.dialog_message_title);
        TextView contentText = (TextView) layout.findViewById(R.id.dialog_message_content);
        Button cancelButton = (Button) layout.findViewById(R.id.dialog_message_cancel);
        Button sureButton = (Button) layout.findViewById(R.id.dialog_message_sure);
        if (isShowCancel) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        titleText.setText(dialogTitle);
        contentText.setText(dialogMessage);
        // A null or empty label leaves the confirm text that the layout defines.
        if (!TextUtils.isEmpty(dialogSure)) {
            sureButton.setText(dialogSure);
        }
        Window window = dialog.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is 80% of the display width, truncated to an int; for example, a display 1080
        // px wide gives 864 px.
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);
        dialog.setContentView(layout);
        // Cancel only dismisses the dialog: the listener is not called and isShow is not changed.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm dismisses the dialog before it calls onPositive; the listener is dereferenced
        // without a check, so it must not be null.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isShow = false;
                listener.onPositive();
            }
        });

        // Blocks cancelling with the back key as well, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Callback for the confirm button of showMessageDialog; the cancel button has no callback.
     */
    public interface DialogInterface {
        void onPositive();
    }

    //app更新提示Dialog的监听接口
    public interface UpdateDialogCallBack {
        void onPositive();

        /**
         * Called by the negative button of versionDialog after that button dismisses the dialog.
         */
        void onCancel();
    }

    //app更新提示Dialog
    public static void versionDialog(Context context, String dialogMessage, final UpdateDialogCallBack listener) {
        // Unlike showMessageDialog, both buttons here report back: negative calls onCancel and
        // positive calls onPositive, each after dismissing. The dialog is made non-cancelable
        // before its layout is set.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.madp_dialog_prompt_layout, null);
        TextView tv_dialog_madp_message = (TextView) layout.findViewById(R.id.tv_dialog_madp_message);
        Button tv_dialog_madp_negativeButton = (Button) layout.findViewById(R.id.tv_dialog_madp_negativeButton);
        Button tv_dialog_madp_positiveButton = (Button) layout.findViewById(R.id.tv_dialog_madp_positiveButton);
        tv_dialog_madp_message.setText(dialogMessage);
        Window window = dialog.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);
        dialog.setContentView(layout);
        tv_dialog_madp_negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        tv_dialog_madp_positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onPositive();
            }
        });
    }

    public interface DialogSureSInterface {
        void onPositive(AlertDialog dialog, String content1, String content2);
    }
}
