package com.lenovo.shop_home.utils.runtimepermission;

/**
 * What to do once the asked permissions are known: all granted, or the first one denied.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
