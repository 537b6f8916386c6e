/*
 * Defines the interception points of a permission request: starting it, and delivering the granted
 * or denied outcome. The default requestPermissions hands a copy of the permission list to
 * PermissionFragment, together with this interceptor and the callback. The default grant and deny
 * methods forward to the callback only when it is non-null.
 */
package com.ralrano.permission.itercepteor;

import android.app.Activity;

import com.ralrano.permission.interfaces.OnPermissionCallback;
import com.ralrano.permission.xxpermission.PermissionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限拦截器接口
 *
 */
public interface IPermissionInterceptor {


    /**
     * 申请权限
     * @param activity                  Activity对象
     * @param callback                  权限申请回调
     * @param allPermissions              权限列表
     */
    default void requestPermissions(Activity activity, OnPermissionCallback callback,
                                    List<String> allPermissions) {
        // A new ArrayList copy is passed, so the fragment does not hold the caller's list.
        PermissionFragment.beginRequest(activity, new ArrayList<>(allPermissions), this, callback);
    }

    /**
     * 授予权限
     * @param activity                  Activity对象
     * @param callback                  权限申请回调
     * @param grantedPermissions        授予的权限完整列表
     */
    default void grantedPermissions(Activity activity, List<String> allPermissions,
                                    List<String> grantedPermissions,boolean all, OnPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onGranted(grantedPermissions, all);
    }

    /**
     * 拒绝权限
     * @param activity                  Activity对象
     * @param callback                  权限申请回调
     * @param deniedPermissions         拒绝的权限完整列表
     */
    default void deniedPermissions(Activity activity, List<String> allPermissions,
                                   List<String> deniedPermissions,boolean never, OnPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        // The never flag becomes onDenied's second argument, which the callback interface names
        // all.
        callback.onDenied(deniedPermissions,never);
    }
}
