/*
 * Callback fired when the user confirms, used by PrivacyDialog and versionDialog.
 */
package com.lenovo.smart.retailer.utils.dialog;

public interface DialogCallback {
    void onPositive();
}
