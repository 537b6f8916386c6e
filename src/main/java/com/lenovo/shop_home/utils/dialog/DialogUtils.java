/*
 * Shows a two-button hint dialog from the dialog_hint layout and offers a pixel-to-dp conversion.
 * An empty message or tip hides its view. Each button runs its listener and then dismisses the
 * dialog.
 */
package com.lenovo.shop_home.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.shop_home.R;

public class DialogUtils {
    /**
     * Both button colours are colour ints passed straight to setTextColor. Both listeners are
     * invoked without a null check, so they must be non-null.
     */
    public static void showDialog(Context context, String message, String msgTips, String negativeButtonText, String positiveButtonText,
                                  int negativeButtonColor, int positiveButtonColor, OnBottomDialogListener left_listener,
                                  OnBottomDialogListener right_listener) {
        final Dialog alertDialog = new Dialog(context, R.style.pop_dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_hint, null);// 得到加载view
        alertDialog.setContentView(v);

        Button negativeButton = (Button) v.findViewById(R.id.negativeButton);
        TextView alertTips = (TextView) v.findViewById(R.id.alert_tips);

        Button positiveButton = (Button) v.findViewById(R.id.positiveButton);
        TextView msgText = (TextView) v.findViewById(R.id.message);
        if (!TextUtils.isEmpty(msgTips)) {
            alertTips.setVisibility(View.VISIBLE);
            alertTips.setText(msgTips);
        } else {
            alertTips.setVisibility(View.GONE);
        }
        negativeButton.setText(negativeButtonText);
        negativeButton.setTextColor(negativeButtonColor);
        positiveButton.setText(positiveButtonText);
        positiveButton.setTextColor(positiveButtonColor);
        if (!TextUtils.isEmpty(message)) {
            msgText.setVisibility(View.VISIBLE);
            msgText.setText(message);
        } else {
            msgText.setVisibility(View.GONE);
        }

        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing.
                left_listener.onClicked();
                alertDialog.dismiss();
            }

        });

        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                right_listener.onClicked();
                alertDialog.dismiss();
            }

        });
        // The dialog is shown only after all of its texts and handlers are set.
        alertDialog.show();
    }

    /**
     * Rounds to the nearest value by adding 0.5 before truncating: 90 px at density 3 gives 30.5,
     * cast to 30; 100 px gives 33.83, cast to 33.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static enum StyleEnum {
        complete, prompt
    }

    /**
     * A single positive-action callback; showDialog takes OnBottomDialogListener instead.
     */
    public static interface DialogInterface {
        public void onPositive();
    }

}
