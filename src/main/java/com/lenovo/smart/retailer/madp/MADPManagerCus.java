package com.lenovo.smart.retailer.madp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lenovo.samsundot.madppush.impl.JPushTicket;
import com.lenovo.samsundot.madppush.impl.PushTicketModle;
import com.lenovo.samsundot.madppush.overall.GetContext;

/**
 * Prepares MADP push for the signed-in user. getToken looks up the device's push ticket (the
 * registration id the push receiver stored); with a ticket, the caller's handler gets message 3
 * and binds it to the user (MadpPush.setPushTicket), otherwise message 2 with the error code.
 */
public class MADPManagerCus {

    private static MADPManagerCus instance;

    public static synchronized MADPManagerCus getInstance() {
        if (instance == null) {
            instance = new MADPManagerCus();
        }
        return instance;
    }

    public void getToken(Context context, String loginName, final Handler handler) {
        if (TextUtils.isEmpty(loginName)) {
            Message.obtain(handler, 2, "no login name").sendToTarget();
            return;
        }
        if (GetContext.getInstance().obtainContext() == null) {
            GetContext.getInstance().setContext(context.getApplicationContext());
        }
        new JPushTicket().getPushTicket(new PushTicketModle.OnGetPushTicketListener() {
            @Override
            public void onSuccess(String token) {
                Message.obtain(handler, 3, token).sendToTarget();
            }

            @Override
            public void onFailed(int e) {
                Message.obtain(handler, 2, "" + e).sendToTarget();
            }
        });
    }
}
