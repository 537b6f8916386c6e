package com.lenovo.samsundot.madppush;

import android.content.Context;

import com.lenovo.samsundot.madppush.impl.JPushTicket;
import com.lenovo.samsundot.madppush.impl.PushTicketModle;
import com.lenovo.samsundot.madppush.overall.Constant;
import com.lenovo.samsundot.madppush.overall.GetContext;
import com.lenovo.samsundot.madppush.utils.LogUtils;
import com.lenovo.samsundot.madppush.utils.NetWorkAvailable;
import com.lenovo.samsundot.madppush.utils.SpManager;

import java.net.HttpURLConnection;

/**
 * Entry of the push module: init keeps the context, setPushTicket reports the device's push ticket
 * (the JPush registration id) for the signed-in user.
 */
public class MadpPush {

    public static void init(Context context) {
        GetContext.getInstance().setContext(context.getApplicationContext());
    }

    public static void setDebugMode(boolean isDebug) {
        LogUtils.setDebugMode(isDebug);
    }

    /**
     * Needs init first. The ticket is also kept under Constant.TOKEN; without a network or a
     * stored registration id onFailure is called.
     */
    public static void setPushTicket(final String alias, final MadpPushCallBack callBack) {
        if (!NetWorkAvailable.isNetworkAvailable()) {
            callBack.onFailure(HttpURLConnection.HTTP_UNAVAILABLE, "网络不可用");
            return;
        }
        new JPushTicket().getPushTicket(new PushTicketModle.OnGetPushTicketListener() {
            @Override
            public void onSuccess(String token) {
                SpManager.save(GetContext.getInstance().obtainContext(), Constant.TOKEN, token);
                LogUtils.log(Constant.TAG, "push ticket of " + alias + " -->" + token);
                callBack.onSuccess(token);
            }

            @Override
            public void onFailed(int e) {
                LogUtils.log(Constant.TAG, "no push ticket for " + alias + ", code " + e);
                callBack.onFailure(e, "获取推送标识失败");
            }
        });
    }
}
