/*
 * Privacy consent dialog built entirely in init, which every constructor calls. The dialog is 80%
 * of display width, has no title bar and ignores outside taps. Agreeing calls the callback and
 * then closes the dialog. Declining closes it and ends the process with System.exit(0). The policy
 * marker in the message text becomes a clickable span that opens the common web route through
 * ARouter. Callback and URL are read only at click time, so setCallback and setFINAL_PRIVACY_URL
 * still take effect after construction.
 */
package com.lenovo.smart.retailer.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Constants;

public class PrivacyDialog extends Dialog {

    private DialogCallback callback;
    private String FINAL_PRIVACY_URL = Constants.PRIVACY_URL;

    private Context context;

    public PrivacyDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    protected PrivacyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }

    private void init() {
        // This must come before setContentView, since Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击阴影部分界面不消失
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams atp = getWindow().getAttributes();
        // The context must be an Activity for this cast. The width is 80% of the display.
        Display defaultDisplay = ((Activity)context).getWindowManager().getDefaultDisplay();
        atp.width = (int)(defaultDisplay.getWidth() * 0.8);
        getWindow().setAttributes(atp);
        View view = getLayoutInflater().inflate(R.layout.dialog_privacy, null);
        setContentView(view);
        Button dialog_agree = view.findViewById(R.id.dialog_agree);
        Button dialog_not_agree = view.findViewById(R.id.dialog_not_agree);
        TextView tv_personal_login_hint = view.findViewById(R.id.dialog_message_content);

        // Without LinkMovementMethod, the clickable spans in this text would not receive taps.
        tv_personal_login_hint.setMovementMethod(LinkMovementMethod.getInstance());

        dialog_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(callback != null) {
                    callback.onPositive();
                }
                dismiss();
            }
        });

        dialog_not_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Declining terminates the whole process, not just the dialog.
                System.exit(0);
            }
        });

        String content = context.getString(R.string.app_text_hint_text);
        // indexOf returns -1 when a marker is absent. The message resource must therefore contain
        // the policy marker, or setSpan receives a negative start and throws.
        int protocolStart = content.indexOf("《隐私政策》");
        int agreementStart = content.indexOf("《用户协议》");
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(clickableSpan, protocolStart, protocolStart + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The agreement span is applied only when its marker is found after position 0.
        if(agreementStart > 0) {
            spannableString.setSpan(clickableSpan2, agreementStart, agreementStart + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_personal_login_hint.setText(spannableString);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setFINAL_PRIVACY_URL(String url) {
        this.FINAL_PRIVACY_URL = url;
    }

    /**
     * Field initializers run before the constructor body, so this span already exists when init
     * uses it. Each tap builds a route carrying the current URL, a header flag and a localized
     * title.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Postcard postcard = ARouter.getInstance().build("/web/common_web");
            postcard.withString("url", FINAL_PRIVACY_URL);
            postcard.withBoolean("has_header", true);
            postcard.withString("title", context.getString(R.string.app_text_yin_si));
            postcard.navigation();
        }
    };

    ClickableSpan clickableSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Log.d("PrivacyDialog", "用户隐私");
        }
    };

}
