package com.lenovo.shop_home.utils.runtimepermission;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions. When each is held (or the manifest does not name it) the action's
 * onGranted runs at once; else the missing ones are asked for.
 */
public class PermissionsManager {
    private static PermissionsManager instance;

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> declared = declared(activity);
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            Permissions state = !declared.contains(permission) ? Permissions.NOT_FOUND
                    : ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                    ? Permissions.GRANTED : Permissions.DENIED;
            if (state == Permissions.DENIED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        // The system's answer comes to the activity; the user acts again once they are granted.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
    }

    private static List<String> declared(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions == null ? new ArrayList<String>() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return new ArrayList<>();
        }
    }
}
