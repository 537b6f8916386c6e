package com.lenovo.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lenovo.login.R;

/**
 * Loading indicator whose show is skipped once its Activity is finishing.
 */
public class LoadingDialog extends Dialog {

    private Context context;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCanceledOnTouchOutside(false);
        getWindow().setDimAmount(0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // With the default centered gravity, a negative y moves the dialog 280 pixels up from
        // center.
        lp.y = -280;
        getWindow().setAttributes(lp);
        setContentView(getLayoutInflater().inflate(R.layout.view_loading, null));
    }

    /**
     * Unlike the one-argument constructor, these leave the window style and content view unset.
     */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    @Override
    public void show() {
        // The context must be an Activity; any other Context throws ClassCastException here.
        if (context == null || ((Activity) context).isFinishing()) return;
        super.show();
    }

    @Override
    public void dismiss() {
        // Dismiss still runs while the Activity finishes, so the dialog window is detached
        // before the Activity is destroyed. Once the destroyed Activity's windows are gone, it is
        // skipped: the window manager no longer holds the dialog's view.
        View decor = getWindow().peekDecorView();
        if (context == null || (((Activity) context).isFinishing()
                && (decor == null || !decor.isAttachedToWindow()))) return;
        super.dismiss();
    }
}
