package com.lenovo.productupload.common.widget;

import android.content.Context;

/**
 * The module's loading indicator: the app's login LoadingDialog under this module's name.
 */
public class LoadingDialog extends com.lenovo.login.dialog.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
