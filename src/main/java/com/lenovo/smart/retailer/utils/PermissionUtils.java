/*
 * Runtime permission helpers. getPermission runs the given action right away when every listed
 * permission is already granted or the device is below Android M. Otherwise it requests only the
 * missing permissions under the caller's request code, and the Activity handles the result in
 * onRequestPermissionsResult. requestWriteSDPermissions does the same for external storage writes
 * with the fixed code 110, and returns whether the permission was already granted.
 */
package com.lenovo.smart.retailer.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {
    public static void getPermission(Activity act, int requestCode, Runnable allowableRunnable, String... permissions) {
        // Below M, permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> needRequestPermissions = new ArrayList<>();
            for (String permission : permissions) {
                int checkPermission = ContextCompat.checkSelfPermission(act, permission);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissions.add(permission);
                }
            }

            // An empty permissions argument also gives size zero here, so the action runs.
            if (needRequestPermissions.size() == 0) {
                allowableRunnable.run();
            } else {
                String[] needPermissions = new String[needRequestPermissions.size()];
                for (int i = 0; i < needRequestPermissions.size(); i++) {
                    needPermissions[i] = needRequestPermissions.get(i);
                }
                // The runnable is not run on this path; the caller must react to requestCode in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(act, needPermissions, requestCode);
            }
        } else {
            allowableRunnable.run();
        }
    }

    /**
     * @return 是否动态分配权限
     */
    public static boolean afterM() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    public static boolean requestWriteSDPermissions(Activity activity) {
        if (afterM()) {
            int hasWriteSDPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteSDPermission != PackageManager.PERMISSION_GRANTED) {
                // 110 is the request code the Activity will receive. Returning false tells the
                // caller the permission is not granted yet.
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
