/*
 * Static helpers that build AlertDialogs with custom layouts. The message dialog is reached
 * through overloads that pass null for options they omit, so the layout's default button texts
 * stay. The version dialog's cancellability depends on whether the update is mandatory, and the
 * image dialog shows a picture loaded by Glide. Each helper shows the dialog first, then replaces
 * its content and sizes the window. The message and version dialogs cast the context to Activity
 * to read the display width and apply 80% of it.
 */
package com.lenovo.smart.retailer.utils.dialog;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.UpdateBean;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class DialogUtils {
    private static AlertDialog alertDialog;
    private static boolean isShow;

    /**
     * 自定义信息弹窗
     *
     * @param context       上下文
     * @param title         标题
     * @param message       信息
     * @param dialogSureNSI 事件回调
     */
    public static AlertDialog showMessageDialog(Context context, String title, String message, DialogUtils.DialogInterface dialogSureNSI) {
        // Same as the five-argument form with the cancel button shown.
        return showMessageDialog(context, title, message, true, dialogSureNSI);
    }

    /**
     * @param context       上下文
     * @param title         标题
     * @param message       消息
     * @param dialogSureNSI 点击回调
     */
    public static AlertDialog showMessageDialog(Context context, String title, String message, boolean isShowCancel, DialogUtils.DialogInterface dialogSureNSI) {
        // Null cancel text, sure text and cancel callback keep the layout's button labels, and the
        // cancel button then only closes the dialog.
        return showMessageDialog(context, title, message, isShowCancel, null, null, null, dialogSureNSI);
    }

    /**
     * 自定义信息弹窗
     *
     * @param context       上下文
     * @param title         标题
     * @param message       信息
     * @param dialogSureNSI 事件回调
     */
    public static AlertDialog showMessageDialog(Context context, String title,
                                                String message, boolean isShowCancel,
                                                String cancelMessage,
                                                DialogUtils.DialogInterface dialogSureNSI) {
        return showMessageDialog(context, title, message, isShowCancel, cancelMessage, null, null, dialogSureNSI);
    }


    /**
     * 自定义信息弹窗
     *
     * @param context         上下文
     * @param title           标题
     * @param message         信息
     * @param cancelInterface 取消回调
     * @param dialogSureNSI   点击回调
     */
    public static AlertDialog showMessageDialog(Context context, String title, String message, boolean isShowCancel, String cancelMessage, String sureMessage, DialogCancelInterface cancelInterface, DialogUtils.DialogInterface dialogSureNSI) {

        // The context must be an Activity, or the cast throws. If the activity is finishing, no
        // dialog is created and null is returned, so callers must handle null.
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return null;
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        // 更换布局
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_prompt_layout, null);
        TextView tv_dialog_message_title = linearLayout.findViewById(R.id.dialog_message_title);
        TextView tv_dialog_message_content = linearLayout.findViewById(R.id.dialog_message_content);
        Button btn_dialog_message_cancel = linearLayout.findViewById(R.id.dialog_message_cancel);
        Button btn_dialog_message_sure = linearLayout.findViewById(R.id.dialog_message_sure);
        if (isShowCancel) {
            btn_dialog_message_cancel.setVisibility(View.VISIBLE);
        } else {
            btn_dialog_message_cancel.setVisibility(View.GONE);
        }
        // An empty or null label leaves the layout's own text on the button.
        if (!TextUtils.isEmpty(cancelMessage)) {
            btn_dialog_message_cancel.setText(cancelMessage);
        }
        tv_dialog_message_title.setText(title);
        tv_dialog_message_content.setText(message);
        if (!TextUtils.isEmpty(sureMessage)) {
            btn_dialog_message_sure.setText(sureMessage);
        }

        //设置dialog大小
        Window window = alertDialog.getWindow();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams atp = window.getAttributes();
        // The width is 80% of the display, for example 864 px on a 1080 px wide display. The
        // height is left to the layout.
        atp.width = (int) (defaultDisplay.getWidth() * 0.8);
        window.setAttributes(atp);

        alertDialog.setContentView(linearLayout);

        // Both buttons dismiss first and then call their callback, each only if it is non-null.
        btn_dialog_message_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (cancelInterface != null) {
                    cancelInterface.onNegative();
                }
            }
        });

        btn_dialog_message_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                isShow = false;
                if (dialogSureNSI != null) {
                    dialogSureNSI.onPositive();
                }
            }
        });
        // Back presses do not close it either, so only the two buttons end the dialog.
        alertDialog.setCancelable(false);
        return alertDialog;
    }


    /**
     * Update prompt. When getUpdateMust() returns 1, the update is mandatory: the cancel button is
     * hidden and neither back nor outside taps close it, leaving only the positive button. Any
     * other value shows both buttons and allows normal cancelling. dialogCallback is invoked
     * without a null check, so it must be supplied.
     */
    public static void versionDialog(Context context, UpdateBean.DataBean dataBean, DialogCallback dialogCallback) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        // 更换布局
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.madp_dialog_prompt_layout, null);
        TextView tv_dialog_madp_message = frameLayout.findViewById(R.id.tv_dialog_madp_message);
        Button btn_dialog_madp_negativeButton = frameLayout.findViewById(R.id.tv_dialog_madp_negativeButton);
        Button btn_dialog_madp_positiveButton = frameLayout.findViewById(R.id.tv_dialog_madp_positiveButton);
        tv_dialog_madp_message.setText(dataBean.getUpdateContent());
        if (dataBean != null && dataBean.getUpdateMust() == 1) {
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            btn_dialog_madp_negativeButton.setVisibility(View.GONE);
        } else {
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setCancelable(true);
            btn_dialog_madp_negativeButton.setVisibility(View.VISIBLE);
        }
        Window window = alertDialog.getWindow();
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams atp = window.getAttributes();
        atp.width = (int) (defaultDisplay.getWidth() * 0.8);
        window.setAttributes(atp);
        alertDialog.setContentView(frameLayout);
        // Declining only closes the prompt; no callback is made.
        btn_dialog_madp_negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btn_dialog_madp_positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dismiss.
                dialogCallback.onPositive();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 显示图片
     */
    public static void showImageDialog(Context context, String imgUrl) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();

        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_pop_image, null);
        alertDialog.setContentView(linearLayout);
        // Fixed 214 dp square, for example 642 px at density 3. The size is set after
        // setContentView so it applies to the replaced content.
        alertDialog.getWindow().setLayout(DensityUtil.dp2px(214), DensityUtil.dp2px(214));
        ImageView ivPopImage = linearLayout.findViewById(R.id.iv_pop_image);
        // Glide loads the URL asynchronously into the view, which fills in after the dialog is
        // already visible.
        Glide.with(context).load(imgUrl).into(ivPopImage);


    }


    /**
     * Confirm callback that also receives the dialog and two strings.
     */
    public interface DialogSureSInterface {
        void onPositive(AlertDialog alertDialog, String down, String top);
    }

    /**
     * 取消回调
     */
    public interface DialogCancelInterface {
        void onNegative();
    }

    /**
     * 确认回调
     */
    public interface DialogInterface {
        /**
         * Nested type, distinct from android.content.DialogInterface despite sharing its simple
         * name.
         */
        void onPositive();
    }

}
