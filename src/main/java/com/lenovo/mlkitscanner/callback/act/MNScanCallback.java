package com.lenovo.mlkitscanner.callback.act;

import android.content.Intent;

/**
 * Result of MNScanManager.startScan: resultCode MNScanManager.RESULT_SUCCESS with the ScanResult
 * under INTENT_KEY_RESULT_SUCCESS, or RESULT_CANCLE.
 */
public interface MNScanCallback {

    void onActivityResult(int resultCode, Intent data);
}
