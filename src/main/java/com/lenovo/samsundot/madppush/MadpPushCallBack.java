package com.lenovo.samsundot.madppush;

/**
 * Result of MadpPush.setPushTicket: the push ticket, or an error code with its text.
 */
public interface MadpPushCallBack {

    void onSuccess(String ticket);

    void onFailure(int error, String errorString);
}
