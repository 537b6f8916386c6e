/*
 * Offers two ways to handle Android runtime permissions. getPermission, requestWriteSDPermissions
 * and checkPermission check status and, if needed, request immediately, without keeping any state.
 * requestPermissions instead stores its listener, request code and permission list in static
 * fields. The Activity must forward its result callback to onRequestPermissionsResult, which
 * matches the request code, reports granted or denied and clears the state. Only one such request
 * can be pending at a time, because each call overwrites the stored fields.
 */
package com.lenovo.salesreport.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Listener for the pending requestPermissions call; clear() sets it back to null.
     */
    private static OnPermissionListener sListener;
    /**
     * -1 means no request is pending; onRequestPermissionsResult ignores every result while it
     * holds -1.
     */
    private static int sRequestCode = -1;
    /**
     * Permissions of the last requestPermissions call; they are checked when the result callback
     * delivers an empty permissions array.
     */
    private static String[] sPermissions;

    /**
     * 校验权限是否已经开启，如果没有开启则弹出权限提示框
     *
     * @param activity    要校验的Activity
     * @param requestCode 申请code
     * @param runnable    已开启权限的操作
     * @param permission  可以是单个权限，也可以是权限数组
     */
    public static void getPermission(Activity activity, int requestCode, Runnable runnable, String... permission) {
        // Below API 23 there are no runtime prompts, so the runnable runs at once.
        if (PermissionUtils.afterM()) {
            List<String> mPerList = new ArrayList<>();
            for (String aPermission : permission) {
                if (ContextCompat.checkSelfPermission(activity, aPermission) != PackageManager.PERMISSION_GRANTED) {
                    mPerList.add(aPermission);
                }
            }
            // runnable runs only when every permission is already granted. Otherwise it is not run
            // here, and the outcome arrives at the Activity's result callback under requestCode.
            if (mPerList.size() == 0) {
                runnable.run();
            } else {
                // Only the missing permissions are requested: asking for CAMERA and RECORD_AUDIO
                // with CAMERA already granted requests only RECORD_AUDIO.
                String mPerArr[] = new String[mPerList.size()];
                for (int i = 0; i < mPerList.size(); i++) {
                    mPerArr[i] = mPerList.get(i);
                }
                ActivityCompat.requestPermissions(activity, mPerArr, requestCode);

            }
        } else {
            runnable.run();
        }
    }


    /**
     * 判断是否6.0以后的版本
     */
    public static boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 请求写入外部存储权限
     *
     * @return true: 已有权限 false: 正在申请权限
     */
    public static boolean requestWriteSDPermissions(Activity activity) {
        // afterM() is tested first, so the API 23 method Activity.checkSelfPermission is never
        // reached on older devices. The result comes back to the Activity under the fixed code
        // 110.
        if (afterM() && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
            return false;
        }
        return true;
    }

    /**
     * 检测是否具备指定权限
     */
    public static boolean checkPermission(Activity activity, String permission) {
        // Always true below API 23; from API 23 on, it reflects the current grant state.
        return !afterM() || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 再次请求权限
     */
    public static void requestPermissionsAgain(Context context, String[] deniedPermissions, int requestCode) {
        // Activity.requestPermissions exists only from API 23, and requestPermissions reaches this
        // call only after afterM() is true. Any Context other than an Activity is rejected with
        // IllegalArgumentException.
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(deniedPermissions, requestCode);
        } else {
            throw new IllegalArgumentException("Context must be an Activity");
        }
    }

    // ------------------------------------- 以下是分割线 ---------------------------------------

    /**
     * 申请权限
     *
     * @param context         上下文
     * @param requestCode     请求码
     * @param Permissions     请求的权限
     * @param OnPermissionListener 权限请求监听
     */
    public static void requestPermissions(Context context, int requestCode, String[] Permissions,
                                          OnPermissionListener OnPermissionListener) {
        // The state is stored before checking, so onRequestPermissionsResult can match the code
        // later. A second call before the result arrives replaces the first call's listener.
        sRequestCode = requestCode;
        sListener = OnPermissionListener;
        sPermissions = Permissions;
        //如果已经被授权不再重复申请权限
        String[] deniedPermissions = getDeniedPermissions(context, Permissions);
        if (deniedPermissions.length > 0 && afterM()) {
            // The request goes out with the full Permissions array, and the outcome is handled in
            // onRequestPermissionsResult.
            requestPermissionsAgain(context, Permissions, requestCode);
        } else {
            //直接执行响应操作
            if (sListener != null) {
                // Everything is already granted, so the listener is called synchronously and the
                // state is cleared right after.
                sListener.onPermissionGranted();
                clear();
            }
        }
    }

    public static void onRequestPermissionsResult(Activity activity,  int requestCode,
                                                  String[] permissions) {
        // A result is handled only when a requestPermissions call is pending with the same code
        // and a listener. Because clear() then resets the code to -1, each request is answered at
        // most once.
        if (sRequestCode != -1 && requestCode == sRequestCode&&sListener != null) {

            //未被授予的权限
            String[] deniedPermissions = getDeniedPermissions(activity, permissions.length == 0 ? sPermissions : permissions);
            if ( deniedPermissions.length > 0) {
                // Below API 23 this is always false, because hasAlwaysDeniedPermission returns
                // false there.
                //判断该怎么做
                sListener.onPermissionDenied(deniedPermissions, hasAlwaysDeniedPermission(activity, deniedPermissions));
            } else {
                //权限申请成功
                sListener.onPermissionGranted();
            }
            //请求完毕清空监听和请求码
            PermissionUtils.clear();
        }
    }

    /**
     * 获取请求权限中需要授权的权限
     */
    private static String[] getDeniedPermissions(Context context, String[] Permissions) {
        // Example: for CAMERA and ACCESS_FINE_LOCATION with only the location permission granted,
        // the result is just CAMERA. An empty input gives an empty array.
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : Permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }


    /**
     * 是否存在被彻底禁止的权限，6.0以前的版本直接返回false
     */
    private static boolean hasAlwaysDeniedPermission(Context context, String... deniedPermissions) {
        // The loop runs only from API 23 on, and there context must be an Activity.
        if (!afterM()) return false;
        for (String deniedPermission : deniedPermissions) {
            // After a denial, a false rationale flag means the system will not show the prompt
            // again. The loop returns true at the first such permission.
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, deniedPermission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清空请求监听器和权限请求码
     */
    public static void clear() {
        // sPermissions is not reset here; it is overwritten by the next requestPermissions call.
        sListener = null;
        sRequestCode = -1;
    }


    /**
     * 权限申请监听
     */
    public interface OnPermissionListener {

        /**
         * 权限申请通过
         */
        void onPermissionGranted();
        /**
         * 权限申请没通过
         */
        void onPermissionDenied(String[] deniedPermissions, boolean hasAlwaysDeniedPermission);

    }


}
