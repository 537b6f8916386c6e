package com.lenovo.productupload.zxing;

import android.app.Activity;
import android.content.Intent;

import com.lenovo.scan.CaptureActivity;

/**
 * The module's QR scanner: the app's scanner screen, returning the scanned text to the caller
 * under "result".
 */
public class MipcaActivityCapture extends CaptureActivity {

    public static void openMipcapActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MipcaActivityCapture.class), requestCode);
    }

    @Override
    protected void handleResult(String result, String type) {
        Intent data = new Intent();
        data.putExtra("result", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
