/*
 * Scanner screen that reuses the zxing CaptureActivity with its own layout and turns its outcome
 * into a single MNScanManager.deliverResult call. A decoded code goes out as RESULT_SUCCESS with a
 * ScanResult extra. The layout's back button, the system back key and any other close go out as
 * RESULT_CANCLE, and a flag lets only the first of these reach the manager.
 */
package com.lenovo.mlkitscanner.ui;

import android.content.Intent;
import android.view.View;

import com.lenovo.mlkitscanner.MNScanManager;
import com.lenovo.mlkitscanner.R;
import com.lenovo.mlkitscanner.bean.ScanResult;
import com.lenovo.scan.CaptureActivity;

/**
 * The scanner of MNScanManager: the first code read is returned as a ScanResult; back cancels.
 */
public class ScanPreviewActivity extends CaptureActivity {
    /**
     * False until the first deliver. Because finish and back both lead to onDestroy, which
     * delivers again, this flag keeps the later calls from reaching the manager.
     */
    private boolean delivered;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.mn_scan_preview, null);
        view.findViewById(R.id.iv_mn_scan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return view;
    }

    @Override
    protected void handleResult(String result, String barCode) {
        Intent data = new Intent();
        // barCode is the zxing format name and is mapped by toFormat, so "QR_CODE" is stored as
        // 256.
        data.putExtra(MNScanManager.INTENT_KEY_RESULT_SUCCESS, new ScanResult(result, toFormat(barCode)));
        deliver(MNScanManager.RESULT_SUCCESS, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        deliver(MNScanManager.RESULT_CANCLE, new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deliver(MNScanManager.RESULT_CANCLE, new Intent());
    }

    private void deliver(int resultCode, Intent data) {
        if (!delivered) {
            delivered = true;
            MNScanManager.deliverResult(resultCode, data);
        }
    }

    /**
     * zxing format name to the ML Kit Barcode.FORMAT_* value; 0 for an unknown format.
     */
    private static int toFormat(String barCode) {
        // Each known name maps to a distinct power of two, from 1 for CODE_128 up to 4096 for
        // AZTEC.
        switch (barCode) {
            case "CODE_128":
                return 1;
            case "CODE_39":
                return 2;
            case "CODE_93":
                return 4;
            case "CODABAR":
                return 8;
            case "DATA_MATRIX":
                return 16;
            case "EAN_13":
                return 32;
            case "EAN_8":
                return 64;
            case "ITF":
                return 128;
            case "QR_CODE":
                return 256;
            case "UPC_A":
                return 512;
            case "UPC_E":
                return 1024;
            case "PDF_417":
                return 2048;
            case "AZTEC":
                return 4096;
            default:
                return 0;
        }
    }
}
