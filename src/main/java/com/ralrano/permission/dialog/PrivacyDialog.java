/*
 * Shows the agreement as a full-screen PopupWindow over the activity's content. Link spans are
 * attached for the privacy and user agreement substrings of the text. Accepting dismisses the
 * popup and calls the data's DialogCallback. Declining ends the process. Link taps go to
 * AgreementCallback with the hosting activity.
 */
package com.ralrano.permission.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrano.permission.R;
import com.ralrano.permission.bean.AgreementDialogData;
import com.ralrano.permission.util.NoDoubleClickUtils;
import com.ralrano.permission.util.SpannableUtil;

import java.util.ArrayList;

public class PrivacyDialog {
    private final AgreementDialogData agreementDialogData;

    public PrivacyDialog(AgreementDialogData agreementDialogData) {
        this.agreementDialogData = agreementDialogData;
    }

    public void show(Context context) {
        View popView = LayoutInflater.from(context).inflate(R.layout.permission_privacy_dialog, null);
        // MATCH_PARENT in both directions makes the popup cover the screen, with the background
        // colour set below filling around the dialog.
        final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popView.measure(0, 0);
        popView.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.permission_color_background)));
        // Touches outside do not dismiss the popup, so the user must pick one of the two buttons.
        popupWindow.setOutsideTouchable(false);
        // A non-focusable popup gets no key events, so back goes to the activity underneath
        // instead of dismissing the popup.
        popupWindow.setFocusable(false);
        // The context must be an Activity; any other context throws ClassCastException here.
        Activity activity = (Activity) context;
        // 由于使用PopWindow所以普通方法获取不到控件需要直接从对应的布局中调用
        TextView sure = popView.findViewById(R.id.dialog_agree);
        TextView no = popView.findViewById(R.id.dialog_not_agree);
        TextView mMessage = popView.findViewById(R.id.dialog_message_content);
        // Without LinkMovementMethod the ClickableSpans added below would not receive taps.
        mMessage.setMovementMethod(LinkMovementMethod.getInstance());
        sure.setOnClickListener(v -> {
            // Returns early when NoDoubleClickUtils reports a repeat tap, so a fast double tap
            // does not call onPositive twice.
            if (NoDoubleClickUtils.isDoubleClick(v)) {
                return;
            }
            popupWindow.dismiss();
            if (null != agreementDialogData.getDialogCallback()) {
                agreementDialogData.getDialogCallback().onPositive();
            }
        });
        no.setOnClickListener(v -> {
            if(NoDoubleClickUtils.isDoubleClick(v))
            {
                return;
            }
            popupWindow.dismiss();
            // Declining ends the whole process, not just this activity, so the app closes.
            System.exit(0);
        });
        ArrayList<SpannableUtil.SpannableData> spannableDataArrayList = new ArrayList<>();
        String privacyAgreementClickContent = agreementDialogData.getPrivacyAgreementClickContent();
        // A null or empty link text adds no span.
        if(false == TextUtils.isEmpty(privacyAgreementClickContent))
        {
            SpannableUtil.SpannableData privacyAgreementClickData = new SpannableUtil.SpannableData(privacyAgreementClickContent);
            // Only the privacy link sets an explicit colour; the user-agreement span below sets
            // none.
            privacyAgreementClickData.setColor("#0099EE");
            privacyAgreementClickData.setOnClick(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (NoDoubleClickUtils.isDoubleClick(widget)) {
                        return;
                    }
                    if (null != agreementDialogData.getAgreementCallback()) {
                        agreementDialogData.getAgreementCallback().onPressPrivacyAgreement(activity);
                    }
                }
            });
            spannableDataArrayList.add(privacyAgreementClickData);
        }
        String userAgreementClickContent = agreementDialogData.getUserAgreementClickContent();
        if(false == TextUtils.isEmpty(userAgreementClickContent))
        {
            SpannableUtil.SpannableData userAgreementClickData = new SpannableUtil.SpannableData(userAgreementClickContent);
            userAgreementClickData.setOnClick(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (NoDoubleClickUtils.isDoubleClick(widget)) {
                        return;
                    }
                    if (null != agreementDialogData.getAgreementCallback()) {
                        agreementDialogData.getAgreementCallback().onPressUserAgreement(activity);
                    }
                }
            });
            spannableDataArrayList.add(userAgreementClickData);
        }
        // Both spans are handed over together with the full text, in privacy-then-user order.
        SpannableUtil.setSpannableStr(mMessage, agreementDialogData.getAgreementContent(), spannableDataArrayList);
        // Needs an attached window token, which is why the activity posts this call to its decor
        // view.
        popupWindow.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    //设置屏幕透明度
    public void backgroundAlpaha(Activity context, float bgAlpha) {
        // Alpha applies to the whole activity window, from 0.0 (transparent) to 1.0 (opaque).
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // FLAG_DIM_BEHIND dims whatever lies behind this window.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public static int getWidth(final Context context) {
        // Width in pixels of the current display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
