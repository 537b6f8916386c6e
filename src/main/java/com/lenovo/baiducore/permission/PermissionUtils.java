package com.lenovo.baiducore.permission;

/**
 * Runtime permission requests of the location module: the app's permission.PermissionUtils
 * (requestPermissions, OnPermissionListener, onRequestPermissionsResult), reached through
 * getInstance().
 */
public class PermissionUtils extends com.lenovo.smart.retailer.utils.permission.PermissionUtils {
    private static PermissionUtils instance;

    public static PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }
}
