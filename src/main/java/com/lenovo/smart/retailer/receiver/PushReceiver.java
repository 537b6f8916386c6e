/*
 * Turns incoming push broadcasts into system notifications and in-app events. onReceive reads the
 * body, title and extra JSON and passes them to CustomerPushReceiverManager. It then calls
 * notification, which picks the text, title and tap target from the tag, posts some tags on
 * EventBus and shows the result under pushId. On Android 8.0 and above, the shown notification is
 * rebuilt by getChannelNotification on channel "1" from the chosen title and text; below that, the
 * branch-built one is shown.
 */
package com.lenovo.smart.retailer.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.AlertBean;
import com.lenovo.smart.retailer.bean.ForceMsgBean;
import com.lenovo.samsundot.madppush.overall.MadpPushInterface;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.main.HonorDialogActivity;
import com.lenovo.smart.retailer.page.main.IntegralDialogActivity;
import com.lenovo.smart.retailer.page.me.customer.CustomerPushReceiverManager;
import com.lenovo.smart.retailer.page.web.bean.MessageEvent;
import com.lenovo.smart.retailer.utils.GsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送接收器
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * A push message as the push module hands it on (MadpPushInterface.MSG_ACTION): the body, the
     * title, and the extra JSON with tag, url and pushId. Listeners get it first, then it is
     * notified; honor and integral-reward pushes also open their popup, with the body as "extra".
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra(MadpPushInterface.MSG_BODY);
        String title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
        // These are the defaults when the extra is missing or malformed. The catch below keeps
        // them, so the push is still processed and notified, and every such message shares pushId
        // 0.
        String tag = "";
        String url = "";
        int pushId = 0;
        try {
            JSONObject extra = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            // optString and optInt return "" and 0 for absent keys, so tag never becomes null and
            // the equals calls below run on a real string.
            tag = extra.optString("tag");
            url = extra.optString("url");
            pushId = extra.optInt("pushId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        CustomerPushReceiverManager.getInstance(context).process(tag, title, content);
        notification(context, title, content, tag, url, pushId);
        Class<?> popup = tag.equals(Constants.MADP.PUSH_TAG_NEW_MESSAGE_HONOR) ? HonorDialogActivity.class
                : tag.equals(Constants.MADP.PUSH_TAG_NEW_INTEGRAL_REWARD) ? IntegralDialogActivity.class : null;
        // Only the honor and integral-reward tags give a popup. FLAG_ACTIVITY_NEW_TASK is needed
        // because a receiver's context is not an Activity.
        if (popup != null) {
            Intent dialog = new Intent(context, popup);
            dialog.putExtra("extra", content);
            dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialog);
        }
    }

    public static void notification(Context context, String title, String content , String tag, String url, int pushId) {
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, HostActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("extra", tag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // pushId is both the request code and the notification id. A later push with the same id
        // replaces the shown notification, and FLAG_UPDATE_CURRENT overwrites the matching pending
        // intent's extras with this push's values.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                pushId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder buil = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            buil.setSmallIcon(R.mipmap.icon_logo);
        } else {
            buil.setSmallIcon(R.mipmap.icon_logo);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo);
            buil.setLargeIcon(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 通知正文，渠道通知（Android 8.0 及以上）也使用它
        String text = "";
        // Set by each tag branch; on Android 8.0+ the channel path builds its own notification
        // from notifyTitle and text.
        Notification notification = null;
        // The title defaults to the app name. The output-order branch may replace it with the
        // AlertBean title, and the fallback branch replaces it with the push title.
        String notifyTitle = context.getResources().getString(R.string.app_name);
        // Each tag branch builds a notification with pendingIntent. text stays "" only in the
        // output-order and fallback branches.
        if (tag.equals(Constants.MADP.PUSH_TAG_NEW_MESSAGE_NOTICE)) {
            // For notice and honor pushes, a non-empty url is shown as the text itself; otherwise
            // the generic new-notice string is used.
            if (!TextUtils.isEmpty(url)){
                text = url;
            }else {
                text = context.getResources().getString(R.string.receiver_new_notice);
            }
            notification = buil.setContentIntent(pendingIntent).setContentTitle(notifyTitle)
                    .setContentText(text).build();
        }else if (tag.equals(Constants.MADP.PUSH_TAG_NEW_MESSAGE_HONOR)){
            if (!TextUtils.isEmpty(url)){
                text = url;
            }else {
                text = context.getResources().getString(R.string.receiver_new_notice);
            }
            notification = buil.setContentIntent(pendingIntent).setContentTitle(notifyTitle)
                    .setContentText(text).build();
        } else if (tag.equals(Constants.MADP.PUSH_TAG_NEW_FORCE_READING)){
            text = context.getResources().getString(R.string.receiver_new_message);
            // Example: if content gives a ForceMsgBean whose msgTitle is "X", the text is
            // new_message followed by "X". Empty content or a null parse keeps
            // receiver_new_message.
            if (!TextUtils.isEmpty(content)){
                ForceMsgBean bean = GsonUtils.getBean(content, ForceMsgBean.class);
                if (bean != null) {
                    text = context.getResources().getString(R.string.new_message) + bean.getMsgTitle();
                }
            }
            notification = buil.setContentIntent(pendingIntent).setContentTitle(notifyTitle)
                    .setContentText(text).build();
        } else if(tag.equals(Constants.MADP.PUSH_TAG_NEW_INTEGRAL_REWARD)){
            text = context.getResources().getString(R.string.receiver_integral_reward);
            notification = buil.setContentIntent(pendingIntent).setContentTitle(notifyTitle)
                    .setContentText(text).build();
        } else if(tag.equals(Constants.MADP.PUSH_TAG_NEW_OUTPUT_ORDER)){
            // The url is posted on EventBus before the notification is built. The title comes from
            // AlertBean parsed from content, when it parses.
            Message message = new Message();
            message.obj = url;
            EventBus.getDefault().post(new MessageEvent(Constants.MADP.PUSH_TAG_NEW_OUTPUT_ORDER, message));
            // When content gives no AlertBean, the app-name title stays.
            AlertBean bean = GsonUtils.getBean(content, AlertBean.class);
            if (bean != null) {
                notifyTitle = bean.getTitle();
            }
            Intent intentSri = new Intent(context, CommonWebActivity.class);
            Bundle bundleSri = new Bundle();
            bundleSri.putString("fromTag","work_omo");
            bundleSri.putString("url",url);
            bundleSri.putBoolean("has_header",true);
            intentSri.putExtra("param",bundleSri);
            intentSri.putExtra(Constants.MADP.PUSH_TAG_NEW_OUTPUT_ORDER,Constants.MADP.PUSH_TAG_NEW_OUTPUT_ORDER);
            intentSri.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // This reassigned pendingIntent is also passed to the channel notification below, so
            // on Android 8.0+ a tap opens the web page as well.
            pendingIntent = PendingIntent.getActivity(context,
                    pushId, intentSri, PendingIntent.FLAG_UPDATE_CURRENT);
            // The content text is empty and text is still "", so only the title is shown.
            notification = buil.setContentIntent(pendingIntent).setContentTitle(notifyTitle)
                    .setContentText("").build();
        } else if (tag.equals(Constants.MADP.PUSH_TAG_NEW_REMIND_SHOP)){
            text = "到店提醒";
            Message message = new Message();
            // Listeners of this event get the raw push body, whereas the output-order event
            // carries the url.
            message.obj = content;
            EventBus.getDefault().post(new MessageEvent(Constants.MADP.PUSH_TAG_NEW_REMIND_SHOP, message));
            notification = buil.setContentIntent(pendingIntent).setContentTitle(notifyTitle)
                    .setContentText(text).build();
        } else {
            // For other tags, below Android 8.0 the body is both title and text. On 8.0+ the
            // channel notification shows the push title with empty text.
            notification = buil.setContentIntent(pendingIntent).setContentTitle(content)
                    .setContentText(content).build();
            notifyTitle = title;
        }
        // defaults and flags only affect the notification shown below Android 8.0. The channel
        // path uses setAutoCancel and the channel's high importance instead.
        if (notification != null) {
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // Creating a channel whose id already exists adds no second channel, so repeating this
            // for each push keeps a single channel "1".
            NotificationChannel channel = new NotificationChannel("1","channel_name", NotificationManager.IMPORTANCE_HIGH);
            channel.setBypassDnd(true);
            notifyManager.createNotificationChannel(channel);
            notifyManager.notify(pushId,getChannelNotification(context,notifyTitle,text,"1",pendingIntent).build());
        }else {
            notifyManager.notify(pushId, notification);
        }
    }

    /**
     * Returns an unbuilt builder for the Android 8.0+ path. setChannelId exists only from API 26,
     * and notification calls this only when SDK_INT >= O.
     */
    public static Notification.Builder getChannelNotification(Context context, String title, String content, String channelId,PendingIntent pendingIntent) {

        return new Notification.Builder(context).setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.icon_logo)
                .setChannelId(channelId)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }

}
