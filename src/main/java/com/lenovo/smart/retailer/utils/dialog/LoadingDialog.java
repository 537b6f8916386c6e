package com.lenovo.smart.retailer.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;

/**
 * The login module's loading dialog with a line of text under the spinner (setMessage). Show is
 * skipped while its Activity finishes, as in the parent; dismiss still runs while its window is attached.
 */
public class LoadingDialog extends com.lenovo.login.dialog.LoadingDialog {

    private final TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_loading_message, null);
        tvMessage = view.findViewById(R.id.tv_loading_message);
        setContentView(view);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
