/*
 * Builds a runtime permission request and hands it to an interceptor. with() takes the activity,
 * permission() adds names to an ordered list, interceptor() sets the handler, and request() must
 * come last. request() checks every listed permission and either reports them all granted or
 * passes the list on to be requested. getDenied and isGranted are static checks that
 * PermissionPageFragment also uses; startPermissionActivity opens the settings page through that
 * fragment.
 */
package com.ralrano.permission.xxpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.ralrano.permission.interfaces.OnPermissionCallback;
import com.ralrano.permission.interfaces.OnPermissionPageCallback;
import com.ralrano.permission.itercepteor.IPermissionInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests: with(activity).permission(list).interceptor(i).request(callback).
 * Permissions already granted are reported at once; the rest go through the interceptor, which
 * starts PermissionFragment.
 */
public final class XXPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /**
     * Calls add up and skip names already present, so permission([a, b]) then permission([b, c])
     * leaves [a, b, c]. A null list is ignored.
     */
    public XXPermissions permission(List<String> permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (!this.permissions.contains(permission)) {
                    this.permissions.add(permission);
                }
            }
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        // With no activity or no permissions, nothing happens and the callback is never called.
        if (activity == null || permissions.isEmpty()) {
            return;
        }
        if (interceptor == null) {
            // With no interceptor set, an empty anonymous implementation is used, so the
            // interface's own default methods do the work.
            interceptor = new IPermissionInterceptor() {
            };
        }
        // When all are granted, grantedPermissions gets the full list in both list arguments plus
        // true, and no request is made.
        if (getDenied(activity, permissions).isEmpty()) {
            interceptor.grantedPermissions(activity, permissions, permissions, true, callback);
            return;
        }
        // The interceptor gets a copy, so later permission() calls on this builder leave the list
        // it holds unchanged.
        interceptor.requestPermissions(activity, callback, new ArrayList<>(permissions));
    }

    public static boolean isGranted(Context context, String permission) {
        // Before Android 6.0, permissions are granted at install, so every one counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The permissions of the list not granted yet, in list order.
     */
    public static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions == null) {
            return denied;
        }
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Opens the app's settings page; on return, onGranted if all the permissions are granted by
     * then, else onDenied.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionPageFragment.beginRequest(activity, new ArrayList<>(permissions), callback);
    }
}
