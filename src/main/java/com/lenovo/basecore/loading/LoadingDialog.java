package com.lenovo.basecore.loading;

import android.content.Context;

/**
 * The loading dialog of the base pages: the login module's dialog under the name basecore callers
 * use.
 */
public class LoadingDialog extends com.lenovo.login.dialog.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
