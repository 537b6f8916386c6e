/*
 * Builds and shows two kinds of modal AlertDialog from inflated layouts, each sized to 80% of the
 * screen width, and routes button taps to caller-supplied callback interfaces. showSubmitWindow is
 * reached through a lazily created singleton, while showMessageDialog is static. Both cast the
 * given Context to Activity, so callers must pass an Activity. In both, every button dismisses the
 * dialog before calling back, and the dialog is marked non-cancelable so only its buttons close
 * it.
 */
package com.lenovo.salesreport.utils;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.salesreport.R;

public class DialogUtils {
    /**
     * Holds the single instance; it is created on the first getInstance call and never reset.
     */
    private static DialogUtils utils;

    private DialogUtils() {
    }

    /**
     * The outer null test skips locking once the instance exists; the inner test stops two threads
     * that both passed the outer test from each creating an instance.
     */
    public static DialogUtils getInstance() {
        if (utils == null) {
            synchronized (DialogUtils.class) {
                if (utils == null) {
                    utils = new DialogUtils();
                }
            }
        }
        return utils;
    }


    /**
     * Shows a success dialog with a continue action and a home action. callBack must be non-null
     * because both click handlers call it without a check.
     */
    public void showSubmitWindow(Context context, SuccessCallBack callBack) {

        final AlertDialog dialogs = new AlertDialog.Builder(context).create();
        // The dialog is shown first, and its width and content view are then set on the live
        // window.
        dialogs.show();
        dialogs.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater
                .inflate(R.layout.dialog_success_window, null);
        TextView tv_dialog_success_continue = layout.findViewById(R.id.tv_dialog_success_continue);
        TextView tv_dialog_success_home = layout.findViewById(R.id.tv_dialog_success_home);

        Window window = dialogs.getWindow();
        // This cast throws ClassCastException if context is not an Activity.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a 1080-pixel-wide display gives 1080 * 0.8 = 864, and the int cast truncates
        // any fraction.
        lp.width = (int) (display.getWidth() * 0.8); // 宽度为屏幕宽度的0.8
        window.setAttributes(lp);
        dialogs.setContentView(layout);
        // Together with setCanceledOnTouchOutside(false), neither the back key nor an outside tap
        // closes the dialog.
        dialogs.setCancelable(false);
        tv_dialog_success_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogs.dismiss();
                callBack.goContinue();
            }
        });
        tv_dialog_success_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogs.dismiss();
                callBack.goHome();
            }
        });
    }


    /**
     * Shows a prompt with a title, a text body and one or two buttons. isNativeButtonVisibility
     * shows or removes the cancel button. nativeStr and actionStr replace the button labels only
     * when they are non-empty, so null keeps the layout's own labels. dialogCancelInterface may be
     * null, but dialogInterface may not, because the confirm handler calls it unchecked.
     */
    public static void showMessageDialog(Context context, String title,
                                         String content, boolean isNativeButtonVisibility, String nativeStr, String actionStr,
                                         final DialogCancelInterface dialogCancelInterface, final DialogInterface dialogInterface) {

        Activity activity = (Activity) context;

        // Returns without showing anything while the Activity is finishing, so no dialog is
        // attached to a closing window.
        if (activity.isFinishing()) {
            return;
        }

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater
                .inflate(R.layout.sales_dialog_prompt_layout, null);
        TextView title_textView = (TextView) layout
                .findViewById(R.id.dialog_message_title);
        TextView content_textView = (TextView) layout
                .findViewById(R.id.dialog_message_content);
        Button cancel_btn = (Button) layout
                .findViewById(R.id.dialog_message_cancel);
        Button action_btn = (Button) layout
                .findViewById(R.id.dialog_message_sure);

        if (isNativeButtonVisibility) {
            cancel_btn.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the button from the layout entirely, so it takes up no space.
            cancel_btn.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(nativeStr)) {
            cancel_btn.setText(nativeStr);
        }
        title_textView.setText(title);
        content_textView.setText(content);
        if (!TextUtils.isEmpty(actionStr)) {
            action_btn.setText(actionStr);
        }

        Window window = dialog.getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth() * 0.8); // 宽度为屏幕宽度的0.8
        window.setAttributes(lp);
        dialog.setContentView(layout);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogCancelInterface != null) {
                    dialogCancelInterface.onNegative();
                }
            }
        });

        action_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is already dismissed when onPositive runs, so the callback cannot
                // reuse it.
                dialogInterface.onPositive();
            }
        });
        // As in showSubmitWindow, this leaves the two buttons as the only way to close the dialog.
        dialog.setCancelable(false);
    }

    public interface DialogInterface {
        void onPositive();
    }

    public interface DialogCancelInterface {
        void onNegative();
    }

    public interface DialogSureSInterface {
        public void onPositive(AlertDialog dialog, String name, String employeeID);
    }

    /**
     * Receives the two outcomes of showSubmitWindow; each method runs after the dialog has been
     * dismissed.
     */
    public interface SuccessCallBack {
        void goContinue();

        void goHome();
    }
}
