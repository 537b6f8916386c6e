/*
 * Lets the app react when the privacy or user agreement link in the dialog is tapped.
 */
package com.ralrano.permission.dialog;

import android.app.Activity;

public interface AgreementCallback {
    // 当用户点击隐私协议
    void onPressPrivacyAgreement(Activity activity);
    // 当用户点击用户协议
    void onPressUserAgreement(Activity activity);

}
