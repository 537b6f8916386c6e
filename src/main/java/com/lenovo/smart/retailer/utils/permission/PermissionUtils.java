/*
 * Static helpers for Android runtime permissions, in three styles. getPermission and
 * requestWriteSDPermissions check permissions and ask the system for the missing ones.
 * checkPermission and checkPermissions register hint texts with PermissionManager and then report
 * the current grant state. requestPermissions and onRequestPermissionsResult work as a pair
 * through static fields: the first stores the request code, listener and permissions, and the
 * hosting Activity must pass its permission result to the second. The second then reports granted
 * or denied and calls clear.
 */
package com.lenovo.smart.retailer.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralrano.permission.PermissionHelper;
import com.ralrano.permission.PermissionManager;
import com.ralrano.permission.interfaces.InitPermissionHint;
import com.ralrano.permission.interfaces.OnPermissionCallback;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {


    /**
     * Runs task only when every permission is already granted, or below Android 6.0. Otherwise it
     * does not run task here; the caller must handle requestCode in its own permission result.
     */
    public static void getPermission(Activity activity, int requestCode, Runnable task, String... permissions) {
        if (afterM()) {
            // Collects only the ungranted permissions, so already-granted ones are not asked
            // again. For example, with three permissions of which one is granted, a two-element
            // array is requested.
            List<String> permissionsNotObtained = new ArrayList<>();
            for (String s : permissions) {
                if (ContextCompat.checkSelfPermission(activity, s) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNotObtained.add(s);
                }
            }

            if (permissionsNotObtained.size() == 0) task.run();
            else {
                permissions = new String[permissionsNotObtained.size()];
                for (int i = 0; i < permissionsNotObtained.size(); i++) {
                    permissions[i] = permissionsNotObtained.get(i);
                }
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        }
        else {
            task.run();
        }
    }

    /**
     * 判断6.0及以后权限
     */
    public static boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Request code used by requestWriteSDPermissions; the Activity sees it in its permission
     * result.
     */
    public static final int WRITE_SD_PERMISSION_CODE = 110;

    /**
     * 判断读写权限
     **/
    public static boolean requestWriteSDPermissions(Activity act) {
        if (afterM()) {
            // Activity.checkSelfPermission only exists from API 23, which the afterM guard
            // ensures.
            int write = act.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (write != PackageManager.PERMISSION_GRANTED) {
                // 需添加权限
                act.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_SD_PERMISSION_CODE);
                // False means a request was just issued and the answer arrives later under
                // WRITE_SD_PERMISSION_CODE.
                return false;
            }
            return true;
        } else {
            // 拥有权限
            return true;
        }
    }


    public static boolean checkPermission(final Activity context, final String permission) {
        // Each hint is matched by substring. A permission string containing one of these names
        // gets the matching hint text; any other permission gets none.
        PermissionManager.setAppNecessaryPermissions(new String[]{permission}, new InitPermissionHint() {
            @Override
            public void initPermissionHint(PermissionHelper permissionHelper) {
                if (permission.contains("ACCESS_FINE_LOCATION")) {
                    permissionHelper.addPermissionHint(context, Manifest.permission.ACCESS_FINE_LOCATION,
                            "零售助手申请获取定位权限以便您正常使用远程巡店、自检答题时获取店铺位置，拒绝或取消授权不影响使用其他功能");
                }

                if (permission.contains("ACCESS_COARSE_LOCATION")) {
                    permissionHelper.addPermissionHint(context, Manifest.permission.ACCESS_COARSE_LOCATION,
                            "零售助手申请获取定位权限以便您正常使用远程巡店、自检答题时获取店铺位置，拒绝或取消授权不影响使用其他功能");
                }

                if (permission.contains("RECORD_AUDIO")) {
                    permissionHelper.addPermissionHint(context,Manifest.permission.RECORD_AUDIO,
                            "零售助手申请麦克风语音权限以便您正常使用远程巡店，拒绝或取消授权不影响使用其他功能");
                }

                if (permission.contains("WRITE_EXTERNAL_STORAGE")) {
                    permissionHelper.addPermissionHint(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "零售助手申请写入外部存储权限以便您正常使用强制阅读、消息通知，缓存数据文件，拒绝或取消授权不影响使用其他功能");
                }
            }

        });
        // The callback is empty, so the result of this request is not acted on here.
        PermissionManager.requestPermissions(context, new String[]{permission}, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> grantedList, boolean isAllGranted) {
            }
        });
        // The return value is read from ContextCompat at this point and does not come from the
        // callback above.
        if (afterM()) {
            //已经授权
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public static boolean checkPermissions(final Context context, final String[] permissions) {
        // Only registers hints for all the given permissions. Unlike checkPermission, it issues no
        // request.
        PermissionManager.setAppNecessaryPermissions(permissions, permissionHelper -> {
            for (String permission : permissions) {
                if (permission.contains("ACCESS_FINE_LOCATION")) {
                    permissionHelper.addPermissionHint(context, Manifest.permission.ACCESS_FINE_LOCATION,
                            "零售助手申请获取定位权限以便您正常使用远程巡店、自检答题时获取店铺位置，拒绝或取消授权不影响使用其他功能");
                }

                if (permission.contains("ACCESS_COARSE_LOCATION")) {
                    permissionHelper.addPermissionHint(context, Manifest.permission.ACCESS_COARSE_LOCATION,
                            "零售助手申请获取定位权限以便您正常使用远程巡店、自检答题时获取店铺位置，拒绝或取消授权不影响使用其他功能");
                }

                if (permission.contains("RECORD_AUDIO")) {
                    permissionHelper.addPermissionHint(context,Manifest.permission.RECORD_AUDIO,
                            "零售助手申请麦克风语音权限以便您正常使用远程巡店，拒绝或取消授权不影响使用其他功能");
                }

                if (permission.contains("WRITE_EXTERNAL_STORAGE")) {
                    permissionHelper.addPermissionHint(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "零售助手申请写入外部存储权限以便您正常使用强制阅读、消息通知，缓存数据文件，拒绝或取消授权不影响使用其他功能");
                }
            }
        });
        if (afterM()) {
            //已经授权
            for (String permission : permissions){
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied);
    }

    /**
     * The value -1 means no request is pending. Shared static state holds only one pending
     * request, so a second requestPermissions call overwrites the first listener.
     */
    private static int sRequestCode = -1;
    private static OnPermissionListener sListener;
    private static String[] sPermissions;

    /**
     * 请求当前未被允许的权限
     */
    public static void requestPermissionsAgain(Context context, String[] permissions, int requestCode) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.requestPermissions(permissions, requestCode);
        } else {
            throw new IllegalArgumentException("Context must be an Activity");
        }
    }

    public static void requestPermissions(Context context, int requestCode, String[] permissions, OnPermissionListener listener) {
        sRequestCode = requestCode;
        sListener = listener;
        sPermissions = permissions;
        // 请求未允许并且版本大于6.0
        if (getDeniedPermissions(context, permissions).length > 0 && afterM()) {
            requestPermissionsAgain(context, permissions, requestCode);
        } else {
            // Already granted (or pre-6.0): the listener is told at once and the stored state is
            // reset.
            if (sListener != null) {
                sListener.onPermissionGranted();
                clear();
            }
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions) {
        // Ignores results whose code does not match the stored request. It also ignores results
        // that arrive after clear, which avoids reporting twice.
        if (sRequestCode != -1 && requestCode == sRequestCode && sListener != null) {
            // An empty permissions array falls back to the stored sPermissions. The grant state is
            // re-read from the system rather than taken from the result array.
            String[] deniedPermissions = getDeniedPermissions(activity, permissions.length == 0 ? sPermissions : permissions);
            if (deniedPermissions.length > 0) {
                // True when at least one denied permission can no longer show a rationale, the
                // case in which the system will not prompt again.
                boolean alwaysDenied = hasAlwaysDeniedPermission(activity, deniedPermissions);
                sListener.onPermissionDenied(deniedPermissions, alwaysDenied);
            } else {
                sListener.onPermissionGranted();
            }
            // Resets state after either outcome, so a later result with the same code is dropped.
            clear();
        }
    }

    private static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> deniedPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            // Only PERMISSION_DENIED counts. The returned array keeps the input order.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissionList.add(permission);
            }
        }
        return deniedPermissionList.toArray(new String[deniedPermissionList.size()]);
    }

    private static boolean hasAlwaysDeniedPermission(Context context, String... deniedPermissions) {
        // 运行时权限仅在6.0及以后存在
        if (!afterM()) {
            return false;
        }

        boolean alwaysDenied = false;
        for (String permission : deniedPermissions) {
            // The cast requires an Activity; onRequestPermissionsResult always passes one.
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                alwaysDenied = true;
                break;
            }
        }
        return alwaysDenied;
    }

    /**
     * sPermissions is not reset here. It is overwritten on the next requestPermissions call.
     */
    public static void clear() {
        sListener = null;
        sRequestCode = -1;
    }
}
