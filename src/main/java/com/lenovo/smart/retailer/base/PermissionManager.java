/*
 * Provides one shared helper that checks runtime permissions on a given Activity, requests them,
 * and opens the app's settings screen. The checks look only at the first one or two entries of a
 * fixed permission list. A request always asks for the whole list under request code 321, and the
 * settings redirect reuses that code for its activity result.
 */
package com.lenovo.smart.retailer.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * @ClassName: PermissionManager
 * @Description: 权限管理
 */
public class PermissionManager {
    private static PermissionManager manager;

    /**
     * Order matters: the check methods read index 0 and 1, so moving entries changes what is
     * checked.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO};

    private PermissionManager() {
    }


    /**
     * 单例
     *
     * @return PermissionManager
     * @Param: 无
     */
    public static PermissionManager getInstance() {
        if (manager == null) {
            manager = new PermissionManager();
        }
        return manager;
    }

    //检查权限
    public boolean checkPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, permissions[0]) == PackageManager.PERMISSION_GRANTED;
    }

    //show dialog
    public void checkPermissionDialog(Activity activity) {
        // A request is made when either of the first two entries is missing; if both are granted,
        // nothing is requested even when later entries are denied.
        if (ContextCompat.checkSelfPermission(activity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            startRequestPermission(activity);
        } else if (ContextCompat.checkSelfPermission(activity, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
            startRequestPermission(activity);
        }
    }

    /**
     * The annotation only silences lint, so callers must limit this to API 23 and later, where the
     * Activity method exists.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermissionRationale(Activity activity) {
        return activity.shouldShowRequestPermissionRationale(permissions[0]);
    }

    private void startRequestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, permissions, 321);
    }

    public void goToAppSetting(Activity activity) {

        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);

        intent.setData(uri);

        activity.startActivityForResult(intent, 321);

    }

}
