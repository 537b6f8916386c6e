/*
 * Contract for fetching a push identifier through a callback, which receives either a token string
 * or an int error code.
 */
package com.lenovo.samsundot.madppush.impl;

/**
 * 获取推送标识
 */
public interface PushTicketModle {

    void getPushTicket(OnGetPushTicketListener listener);

    interface OnGetPushTicketListener {
        void onSuccess(String token);

        void onFailed(int e);
    }
}
