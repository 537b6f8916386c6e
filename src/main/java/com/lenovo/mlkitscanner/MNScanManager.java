package com.lenovo.mlkitscanner;

import android.app.Activity;
import android.content.Intent;

import com.lenovo.mlkitscanner.callback.act.MNScanCallback;
import com.lenovo.mlkitscanner.ui.ScanPreviewActivity;

/**
 * Opens the code scanner (ScanPreviewActivity, on the app's zxing scanner) and hands its result to
 * the callback.
 */
public class MNScanManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_CANCLE = 2;
    public static final String INTENT_KEY_RESULT_SUCCESS = "INTENT_KEY_RESULT_SUCCESS";

    private static MNScanCallback mnScanCallback;

    public static void startScan(Activity activity, MNScanCallback scanCallback) {
        mnScanCallback = scanCallback;
        activity.startActivity(new Intent(activity, ScanPreviewActivity.class));
    }

    /**
     * Called once by ScanPreviewActivity as it closes.
     */
    public static void deliverResult(int resultCode, Intent data) {
        MNScanCallback callback = mnScanCallback;
        mnScanCallback = null;
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
