/*
 * Carries what the agreement dialog shows and calls. It holds the full agreement text, the
 * substrings that become clickable links, the link-tap callback, and the accept callback that
 * PrivacyManager attaches just before showing.
 */
package com.ralrano.permission.bean;

import com.ralrano.permission.dialog.AgreementCallback;
import com.ralrano.permission.dialog.DialogCallback;

public class AgreementDialogData {
    // 协议弹框详情内容
    final private String agreementContent;
    /**
     * Only the four-argument constructor sets this; with the three-argument one it stays null, and
     * PrivacyDialog then adds no user-agreement link.
     */
    private String userAgreementClickContent;
    final private String privacyAgreementClickContent;
    /**
     * Not a constructor argument; PrivacyManager.showDialog overwrites it on each show, so a value
     * set earlier by a caller is replaced.
     */
    private DialogCallback dialogCallback;
    final private AgreementCallback mAgreementCallback;
    public String getAgreementContent() {
        return agreementContent;
    }

    public String getPrivacyAgreementClickContent() {
        return privacyAgreementClickContent;
    }

    public String getUserAgreementClickContent() {
        return userAgreementClickContent;
    }

    public AgreementCallback getAgreementCallback() {
        return mAgreementCallback;
    }

    public DialogCallback getDialogCallback() {
        return dialogCallback;
    }
    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }
    /**
     * Variant without a user-agreement link; only the privacy substring becomes clickable.
     */
    public AgreementDialogData(String agreementContent, String privacyAgreementClickContent, AgreementCallback agreementCallback) {
        this.agreementContent = agreementContent;
        this.privacyAgreementClickContent = privacyAgreementClickContent;
        mAgreementCallback = agreementCallback;
    }
    public AgreementDialogData(String agreementContent, String privacyAgreementClickContent, String userAgreementClickContent, AgreementCallback agreementCallback) {
        this.agreementContent = agreementContent;
        this.privacyAgreementClickContent = privacyAgreementClickContent;
        this.userAgreementClickContent = userAgreementClickContent;
        mAgreementCallback = agreementCallback;
    }
}
