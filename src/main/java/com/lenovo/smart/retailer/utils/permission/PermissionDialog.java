package com.lenovo.smart.retailer.utils.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Shown when a permission was refused for good: explains which one is needed and opens the
 * app's settings page.
 */
public class PermissionDialog {

    /**
     * name is the permission as the user knows it, e.g. "相机" or "文件".
     */
    public static void showPermissionManagerDialog(final Context context, String name) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("当前应用缺少" + name + "权限，请点击\"去设置\"-\"权限\"打开所需权限")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        if (!(context instanceof android.app.Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                }).show();
    }
}
