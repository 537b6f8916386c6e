/*
 * Builds two custom prompt dialogs from layout resources, shows each at once, and reports button
 * taps to a caller-supplied DialogInterface as an integer code. Both methods follow the same
 * order: inflate the layout, fill in text only for non-empty arguments, make the dialog
 * non-cancelable, show it, clear the window background, then attach click listeners that dismiss
 * it. The error dialog reports 0 from its close icon, and the success dialog reports 1 for its
 * positive button and 2 for its negative one. The single instance from getInstance holds no state,
 * so both methods depend only on their arguments.
 */
package com.lenovo.common_scan.siot_report.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.common_scan.R;

/**
 * 对话框管理类
 */
public class DialogManager {
    /**
     * 实体实例
     */
    private static DialogManager manager;

    /**
     * 私有化构造函数
     */
    private DialogManager() {
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static DialogManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, run under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (manager == null) {
            synchronized (DialogManager.class) {
                if (manager == null) {
                    manager = new DialogManager();
                }
            }
        }

        return manager;
    }

    /**
     * 错误提示对话框
     *
     * @param context         上下文
     * @param msg             显示的内容
     * @param dialogInterface 对话框操作接口
     * @return 提示框
     */
    public AlertDialog errorDialog(Context context, String msg, final DialogInterface dialogInterface) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View layoutView = View.inflate(context, R.layout.dialog_error_prompt, null);
        TextView tvMsg = layoutView.findViewById(R.id.tv_dialog_error_msg);
        ImageView ivClose = layoutView.findViewById(R.id.iv_dialog_error_close);

        // A null or empty msg leaves whatever text the layout defines for tv_dialog_error_msg.
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }

        builder.setView(layoutView);
        // Back key and outside taps do not close this dialog, so within this method the close icon
        // is the only way it is dismissed.
        builder.setCancelable(false);
        builder.create();

        final AlertDialog alertDialog = builder.show();
        // The transparent window background replaces the default dialog frame, leaving only the
        // inflated layout's own background visible.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the callback runs before dismissal, while the success dialog dismisses
                // first; 0 is the code for closing the error prompt.
                dialogInterface.executeOperation(0);
                alertDialog.dismiss();
            }
        });

        return alertDialog;
    }

    /**
     * 成功提示对话框
     *
     * @param context         上下文
     * @param msg             显示内容
     * @param positive        确定按钮文本
     * @param negative        取消按钮文本
     * @param dialogInterface 对话框操作接口
     * @return 提示框
     */
    public AlertDialog successDialog(Context context, String msg, String positive, String negative, final DialogInterface dialogInterface) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View layoutView = View.inflate(context, R.layout.dialog_success_prompt, null);
        TextView tvMsg = layoutView.findViewById(R.id.tv_dialog_success_msg);
        TextView tvPositive = layoutView.findViewById(R.id.tv_dialog_success_positive);
        TextView tvNegative = layoutView.findViewById(R.id.tv_dialog_success_negative);

        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }

        // Each button label keeps its layout text when its argument is null or empty, so callers
        // can pass "" to keep the defaults.
        if (!TextUtils.isEmpty(positive)) {
            tvPositive.setText(positive);
        }

        if (!TextUtils.isEmpty(negative)) {
            tvNegative.setText(negative);
        }

        builder.setView(layoutView);
        builder.setCancelable(false);
        builder.create();

        final AlertDialog alertDialog = builder.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The positive button dismisses first and then reports 1.
                dialogInterface.executeOperation(1);
            }
        });

        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The negative button dismisses first and then reports 2, which lets the callback
                // tell the two buttons apart.
                dialogInterface.executeOperation(2);
            }
        });

        return alertDialog;
    }
}
