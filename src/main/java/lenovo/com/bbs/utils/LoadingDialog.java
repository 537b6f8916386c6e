package lenovo.com.bbs.utils;

import android.content.Context;

/**
 * The forum's loading indicator: the login module's loading dialog.
 */
public class LoadingDialog extends com.lenovo.login.dialog.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
