/*
 * Replaces the default interceptor flow with confirmation dialogs. A request first shows a usage
 * dialog that lists the permissions not yet granted. Only its OK button starts PermissionFragment
 * with this interceptor; Cancel reports those permissions as denied. Grants go straight to the
 * callback. Denials split by the never flag into a settings dialog, a background-location dialog,
 * or an immediate onDenied. Every dialog is non-cancelable, centered and sized to its content.
 * Each is skipped when the activity is gone, and in that case the callback is never called.
 */
package com.ralrano.permission.itercepteor;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.ralrano.permission.PermissionHelper;
import com.ralrano.permission.PermissionManager;
import com.ralrano.permission.R;
import com.ralrano.permission.interfaces.OnPermissionCallback;
import com.ralrano.permission.interfaces.OnPermissionPageCallback;
import com.ralrano.permission.xxpermission.PermissionFragment;
import com.ralrano.permission.xxpermission.XXPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 权限拦截器实现类
 */
public class PermissionInterceptor implements IPermissionInterceptor {


    @Override
    public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
        // Nothing is requested here; the request starts only when the user taps OK in the dialog.
        showPermissionDialog(activity , allPermissions, callback);
    }


    /**
     * activity and allPermissions are ignored; the grant result and the all flag pass through
     * unchanged.
     */
    @Override
    public void grantedPermissions(Activity activity, List<String> allPermissions, List<String> grantedPermissions,boolean all, OnPermissionCallback callback) {
        if (callback != null) {
            callback.onGranted(grantedPermissions,all);
        }
    }

    @Override
    public void deniedPermissions(Activity activity, List<String> allPermissions, List<String> deniedPermissions, boolean never, OnPermissionCallback callback) {
        // Permanently denied permissions get the settings dialog, which reports to the callback
        // from its buttons. If only background location is denied, its dialog reports from its
        // buttons. Otherwise the denial is reported at once with never=false.
        if (never) {
            // The callback hears nothing until the user picks a button in the settings dialog.
            showNeverPermissionDialog(activity, deniedPermissions, callback);
        } else if (deniedPermissions.size() == 1 && "android.permission.ACCESS_BACKGROUND_LOCATION".equals(deniedPermissions.get(0))) {
            // 如果只有后台定位就提示
            showBackgroundLocationPermissionDialog(activity, deniedPermissions,callback);
        }else {
            if (callback != null) {
                callback.onDenied(deniedPermissions,false);
            }
        }
    }

    /**
     * 显示没有权限的提示弹窗
     */
    protected void showNeverPermissionDialog(Activity activity, List<String> deniedPermissions,OnPermissionCallback callback) {
        // 如果这个 Activity 已经销毁了，就不要显示 Dialog
        if (isDestroyedAndFinishing(activity)) {
            return;
        }
        String permissionName = null;
            // The same joined permission name fills the title and the last format argument of the
            // message.
            permissionName = PermissionHelper.getInstance().getPermissionName(activity, deniedPermissions);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(activity.getString(R.string.permission_text_hint_permanently_disabled, permissionName))
                .setMessage(activity.getString(R.string.permission_text_hint_permanently_disabled_content,
                        PermissionHelper.getInstance().getPermissionNameAndHint(activity, deniedPermissions),
                        PermissionManager.getAppName(),permissionName))
                .setNegativeButton(R.string.permission_text_cancel, (di1, which) -> {
                    // Cancel in this dialog reports never=true, while Cancel in the other two
                    // dialogs reports false.
                    di1.dismiss();
                    if (callback != null) {
                        callback.onDenied(deniedPermissions,true);
                    }
                })
                .setPositiveButton(R.string.permission_text_go_set, (di2, which) -> {
                    di2.dismiss();
                    // The settings page result is mapped back onto the original callback with the
                    // same denied list and the flag true, whether the result is granted or denied.
                    XXPermissions.startPermissionActivity(activity, deniedPermissions, new OnPermissionPageCallback() {
                        @Override
                        public void onGranted() {
                            if (callback != null) {
                                callback.onGranted(deniedPermissions, true);
                            }
                        }

                        @Override
                        public void onDenied() {
                            if (callback != null) {
                                callback.onDenied(deniedPermissions, true);
                            }
                        }
                    });
                })
                .show();
        // The window is adjusted only after show(), centering the dialog at wrap-content size; a
        // null window is left as is.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            //居中属性
            attributes.gravity = Gravity.CENTER;
            //宽高属性
            attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    /**
     * 显示权限申请的提示弹窗
     */
    protected void showPermissionDialog(Activity activity, List<String> allPermissions,OnPermissionCallback callback) {
        // 如果这个 Activity 已经销毁了，就不要显示 Dialog
        if (isDestroyedAndFinishing(activity)) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.permission_text_permission_usage_instructions)
                .setMessage(PermissionHelper.getInstance().getPermissionNameAndHint(activity, XXPermissions.getDenied(activity, allPermissions)))
                .setNegativeButton(R.string.permission_text_cancel, (di1, which) -> {
                    di1.dismiss();
                    if (callback != null) {
                        // getDenied runs again at tap time, so a permission granted in the
                        // meantime is left out of the denied list.
                        callback.onDenied(XXPermissions.getDenied(activity, allPermissions),false);
                    }
                })
                .setPositiveButton(R.string.permission_text_ok, (di2, which) -> {
                    di2.dismiss();
                    // OK calls PermissionFragment directly rather than requestPermissions, so this
                    // dialog does not appear a second time for the same request.
                    PermissionFragment.beginRequest(activity, new ArrayList<>(allPermissions), this, callback);
                })
                .show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            //居中属性
            attributes.gravity = Gravity.CENTER;
            //宽高属性
            attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }


    /**
     * 显示后台定位权限申请的提示弹窗
     */
    protected void showBackgroundLocationPermissionDialog(Activity activity,List<String> deniedPermissions,OnPermissionCallback callback) {
        // 如果这个 Activity 已经销毁了，就不要显示 Dialog
        if (isDestroyedAndFinishing(activity)) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.permission_text_permission_usage_instructions)
                .setMessage(R.string.common_permission_fail_4)
                .setNegativeButton(R.string.permission_text_cancel, (di1, which) -> {
                    di1.dismiss();
                    if (callback!=null) {
                        callback.onDenied(deniedPermissions,false);
                    }
                })
                .setPositiveButton(R.string.permission_text_ok, (di2, which) -> {
                    di2.dismiss();
                    // OK re-requests only the denied list, which here is the single
                    // background-location permission.
                    PermissionFragment.beginRequest(activity, new ArrayList<>(deniedPermissions), this, callback);
                })
                .show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            //居中属性
            attributes.gravity = Gravity.CENTER;
            //宽高属性
            attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }



    /**
     * {@link Activity#isDestroyed()}
     */
    protected boolean isDestroyedAndFinishing(Activity activity) {
        // A null activity also counts as gone, so each dialog helper returns early on null.
        // isDestroyed exists only from API 17, hence the version check; below that level only
        // isFinishing is consulted.
        return activity == null || activity.isFinishing() ||
                (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

}
