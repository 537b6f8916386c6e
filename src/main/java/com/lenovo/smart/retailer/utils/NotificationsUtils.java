/*
 * Checks whether the system lets this app post notifications. When it does not, a dialog asks the
 * user whether to open the matching settings screen. Only the dialog's positive button leads on to
 * openNotificationSettings; the negative one just closes the dialog.
 */
package com.lenovo.smart.retailer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Push messages need the app's notifications switched on.
 */
public class NotificationsUtils {

    /**
     * When notifications are off for this app, offers to open its notification settings.
     */
    public static void checkNotification(final Activity activity) {
        // With notifications already on, nothing is shown, so repeated calls stay silent.
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("通知权限未开启，将无法收到消息提醒，是否前往设置开启？")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openNotificationSettings(activity);
                    }
                }).show();
    }

    /**
     * ACTION_APP_NOTIFICATION_SETTINGS exists from Android O (API 26) on and finds the app through
     * the EXTRA_APP_PACKAGE extra; older releases fall back to the app's details page, which is
     * addressed by a package: URI instead.
     */
    private static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        // Started from the Activity itself, so no FLAG_ACTIVITY_NEW_TASK is needed.
        activity.startActivity(intent);
    }
}
