package com.ralrano.permission.interfaces;

import java.util.List;

/**
 *    desc   : 权限申请结果回调
 */
public interface OnPermissionCallback {

    /**
     * 权限申请成功
     */
    void onGranted(List<String> permissions,boolean all);

    /**
     * 权限申请失败
     * @param permissions 申请失败的权限组
     */
    default void onDenied(List<String> permissions,boolean all) {}
}
