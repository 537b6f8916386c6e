/*
 * Singleton that decides whether the agreement dialog is needed. It compares the "version" field
 * of PermissionManager's init privacy JSON with that of its native one. It shows PrivacyDialog
 * when they differ or cannot be read, and otherwise calls the accept callback at once.
 */
package com.ralrano.permission.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralrano.permission.PermissionManager;
import com.ralrano.permission.bean.AgreementDialogData;

import org.json.JSONObject;

public class PrivacyManager {
    private PrivacyManager(){}
    private static PrivacyManager privacyManager = null;
    /**
     * Mutable static; setPrivacyUrl replaces it globally for all callers.
     */
    public static String PRIVACY_URL = "https://app.example/family/v1/common/privacy.html";
    public static PrivacyManager getInstance() {
        if(privacyManager == null){
            synchronized (PrivacyManager.class){
                if(privacyManager == null){
                    privacyManager = new PrivacyManager();
                }
            }
        }
        return privacyManager;
    }

    public boolean isPrivacyAgree(Context context) {
        String mData = PermissionManager.getInitPrivacyBean();
        String mLocalData = PermissionManager.getNativePrivacyBean();
        // Without init data the local JSON is compared with itself, so any parseable local record
        // counts as agreed.
        if (TextUtils.isEmpty(mData)) mData = mLocalData;
        // No local record means the agreement has never been accepted, so the dialog shows.
        if(TextUtils.isEmpty(mLocalData)) return false;
        try {
            JSONObject jsonObj = new JSONObject(mData);
            String version = jsonObj.optString("version");
            if(!TextUtils.isEmpty(mLocalData)){
                JSONObject jsonLocalObj = new JSONObject(mLocalData);
                String versionLocal = jsonLocalObj.optString("version");
                if(versionLocal.equals(version)){
                    return true;
                }
            }
        } catch (Exception e) {
            // Unparseable JSON falls through to false, so the dialog is shown.
            e.printStackTrace();
        }
        return false;
    }
    public void showDialog(Activity activity, AgreementDialogData agreementDialogData, DialogCallback dialogCallback)
    {
        if(false == isPrivacyAgree(activity))
        {
            agreementDialogData.setDialogCallback(dialogCallback);
            new PrivacyDialog(agreementDialogData).show(activity);
        }
        else
        {
            // When already agreed, the callback runs synchronously and agreementDialogData is left
            // untouched.
            dialogCallback.onPositive();
        }
    }

    public void setPrivacyUrl(String privacyUrl) {
        PRIVACY_URL = privacyUrl;
    }
}
