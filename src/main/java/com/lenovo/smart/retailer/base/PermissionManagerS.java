/*
 * Process-wide helper that checks and requests three runtime permissions held in one array (phone
 * state, external storage writing and audio recording) and can open this app's system settings
 * page. checkPermissionDialog walks the array in order and, at the first missing grant, requests
 * the whole array in one call. The permission request and the settings screen both use request
 * code 321, so result handlers receive the same number for either.
 */
package com.lenovo.smart.retailer.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionManagerS {
    private String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Created by the first getInstance call and then shared for the rest of the process.
     */
    private static PermissionManagerS manager;

    private PermissionManagerS() {
    }

    public static PermissionManagerS getInstance() {
        if (manager == null) {
            manager = new PermissionManagerS();
        }
        return manager;
    }

    /**
     * Looks only at the first entry, phone state; the other two are not consulted.
     */
    public boolean checkPermission(Activity context) {
        return ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * If all three are granted nothing happens; if any one is missing, all three are requested
     * together.
     */
    public void checkPermissionDialog(Activity context) {
        if (ContextCompat.checkSelfPermission(context, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            startRequestPermission(context);
            return;
        }

        if (ContextCompat.checkSelfPermission(context, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
            startRequestPermission(context);
            return;
        }

        if (ContextCompat.checkSelfPermission(context, permissions[2]) != PackageManager.PERMISSION_GRANTED) {
            startRequestPermission(context);
            return;
        }
    }

    /**
     * Again only phone state is considered, so the answer says nothing about storage or audio.
     */
    public boolean checkPermissionRationale(Activity context) {
        return context.shouldShowRequestPermissionRationale(permissions[0]);
    }

    private void startRequestPermission(Activity context) {
        ActivityCompat.requestPermissions(context, permissions, 321);
    }

    public void goToAppSetting(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI carrying this app's package name points the settings action at this app's
        // own details page.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 321);
    }
}
