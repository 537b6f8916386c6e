package com.ralrano.permission.interfaces;

/**
 * 从权限设置页返回的结果回调
 *
 */
public interface OnPermissionPageCallback {

    /**
     * 授予全部权限成功
     */
    void onGranted();

    /**
     * 权限被拒绝了
     */
    void onDenied();
}
