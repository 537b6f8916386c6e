package com.lenovo.basecore.permission;

/**
 * Runtime permission requests (requestPermissions, requestPermissionsAgain, OnPermissionListener,
 * onRequestPermissionsResult): the app's permission.PermissionUtils under the name basecore
 * callers use.
 */
public class PermissionUtils extends com.lenovo.smart.retailer.utils.permission.PermissionUtils {
}
