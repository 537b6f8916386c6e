/*
 * Receives JPush broadcasts, keeps the device registration ID in shared preferences under
 * "registration_id", and re-broadcasts custom messages to the app's own package. Every broadcast
 * first asks JPush for the current ID and saves it when non-empty. A registration broadcast then
 * overwrites that value with the ID from its extras. A message broadcast becomes an Intent with
 * action MSG_ACTION.
 */
package com.lenovo.samsundot.madppush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.lenovo.samsundot.madppush.overall.Constant;
import com.lenovo.samsundot.madppush.overall.MadpPushInterface;
import com.lenovo.samsundot.madppush.utils.LogUtils;
import com.lenovo.samsundot.madppush.utils.SpManager;

/**
 * jpush 广播接收器;
 * 1.获得RegistrationID 并保存;
 * 2.读取消息传递的 extra 信息;
 */
public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for every action, so even message broadcasts refresh the saved ID.
        String regId = JPushInterface.getRegistrationID(context);
        if (!TextUtils.isEmpty(regId)) {
            //如果存在 字符串,先保存
            SpManager.save(context, "registration_id", regId);
            LogUtils.log(Constant.TAG, "RegistrationID -->" + regId);
        }
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // Saved as given, without the empty check used above, and it replaces the value just
            // saved.
            SpManager.save(context, "registration_id", bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        }

        //收到推送的信息
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            String alertContent = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Handed on to the app as a push message: the body, with the title and extra as sent.
            Intent message = new Intent(MadpPushInterface.MSG_ACTION);
            // Setting the package limits delivery to components of this app.
            message.setPackage(context.getPackageName());
            // The text goes under MSG_BODY, while title and extras keep JPush's own key names, so
            // receivers must read both kinds of key.
            message.putExtra(MadpPushInterface.MSG_BODY, alertContent);
            message.putExtra(JPushInterface.EXTRA_TITLE, title);
            message.putExtra(JPushInterface.EXTRA_EXTRA, extraJson);
            context.sendBroadcast(message);
        }
    }
}
