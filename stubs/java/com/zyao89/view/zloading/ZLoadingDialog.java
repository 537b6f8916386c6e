// Stand-in for the ZLoading SDK (com.zyao89.view.zloading): a loading dialog, a spinner in the
// loading colour above the hint text.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds a plain Dialog once, on the first show, from the colour, hint and cancel setting given
 * before it.
 */
public class ZLoadingDialog {

    private final Context context;
    private int color = Color.BLACK;
    private String hintText;
    private boolean cancelOutside = true;
    private Dialog dialog;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    /** Only the CIRCLE animation exists here: a round spinner. */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        // The type is ignored in this stub, unlike ZLoading, where it selects the animation drawn.
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.color = color;
        return this;
    }

    public ZLoadingDialog setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean cancel) {
        this.cancelOutside = cancel;
        return this;
    }

    public void show() {
        if (dialog == null) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            ProgressBar spinner = new ProgressBar(context);
            spinner.setIndeterminateTintList(ColorStateList.valueOf(color));
            box.addView(spinner);
            if (hintText != null) {
                TextView hint = new TextView(context);
                hint.setText(hintText);
                hint.setTextColor(color);
                box.addView(hint);
            }
            dialog = new Dialog(context);
            dialog.setContentView(box);
            dialog.setCanceledOnTouchOutside(cancelOutside);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
