/*
 * A borderless loading dialog kept as one shared static instance. getInstance rebuilds it when the
 * requested operation changes or when its Activity is finishing. show() will not display the
 * dialog over a finishing Activity; it clears the cached instance instead, so the next getInstance
 * call builds a fresh dialog. The operation string decides whether the hint text in the layout is
 * visible.
 */
package com.lenovo.smart.retailer.mutils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lenovo.smart.retailer.page.monitor.R;

public class LoadingDialog extends Dialog {

    /**
     * Kept so that show() and getInstance can check whether the owning Activity is finishing.
     */
    private Context context;

    public static LoadingDialog instance = null;
    private static String lastOperation = "";
    public static String OPERATION_LOGIN = "login";
    public static String OPERATION_LOAD_DATA = "load_data";

    public LoadingDialog(Context context, String operation) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 将Dialog的背景透明(Background of Dialog transparent)
        setCanceledOnTouchOutside(false);
        getWindow().setDimAmount(0f); //Window窗口调暗的程度,0表示没有变暗(移除黑色背景)
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // With a dialog window's default centred placement, a negative y moves the dialog 280 px
        // up from the centre.
        attributes.y = -280;
        getWindow().setAttributes(attributes);
        View view = getLayoutInflater().inflate(R.layout.view_loading, null);
        // Any other operation value leaves the hint with the visibility set in the layout.
        if (OPERATION_LOGIN.equals(operation)) {
            view.findViewById(R.id.load_text_hint).setVisibility(View.VISIBLE);
        } else if (OPERATION_LOAD_DATA.equals(operation)) {
            view.findViewById(R.id.load_text_hint).setVisibility(View.GONE);
        }
        setContentView(view);
    }

    /**
     * These two constructors apply no layout or window settings; only the operation constructor
     * does.
     */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected LoadingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public static LoadingDialog getInstance(Context context, String operation) {
        // A new dialog is built when none exists, the operation changed or the cached dialog's
        // Activity is finishing. Otherwise the same operation reuses the cached dialog even if a
        // different context is passed.
        if (instance == null || !lastOperation.equals(operation)
                || (instance.context instanceof Activity && ((Activity) instance.context).isFinishing())) {
            instance = new LoadingDialog(context, operation);
            lastOperation = operation;
        }
        return instance;
    }

    @Override
    public void show() {
        // Casts context to Activity, so the dialog must be created with an Activity.
        if (!((Activity) context).isFinishing()) {
            super.show();
        } else {
            instance = null;
        }
    }

}
