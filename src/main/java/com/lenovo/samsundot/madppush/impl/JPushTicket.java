/*
 * Answers push-ticket requests with the registration ID that JpushReceiver stores in shared
 * preferences under "registration_id". getPushTicket hands off to registerPushTicket, which reads
 * the global context from GetContext, so setContext must have run first.
 */
package com.lenovo.samsundot.madppush.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.samsundot.madppush.overall.GetContext;
import com.lenovo.samsundot.madppush.utils.SpManager;

import java.net.HttpURLConnection;

public class JPushTicket implements PushTicketModle {

    /**
     * Holds the last ID passed to a listener; it is written only here.
     */
    private String aliasBefore;

    @Override
    public void getPushTicket(OnGetPushTicketListener listener) {
        registerPushTicket(listener);
    }


    private void registerPushTicket(final OnGetPushTicketListener listener) {
        Context context = GetContext.getInstance().obtainContext();
        // Succeeds only when the stored value is non-empty and SpManager.containKey also reports
        // the key; otherwise the listener gets 400 (HTTP_BAD_REQUEST) as its error code.
        if (!TextUtils.isEmpty(SpManager.get(context, "registration_id")) && SpManager.containKey(context, "registration_id")) {
            aliasBefore = SpManager.get(context, "registration_id");
            listener.onSuccess(aliasBefore);
        } else {
            listener.onFailed(HttpURLConnection.HTTP_BAD_REQUEST);
        }
    }
}
