/*
 * Checks and requests Android runtime permissions on behalf of an Activity. getPermission stores a
 * Runnable under its request code. It runs that Runnable at once when every listed permission is
 * already granted or the device is below API 23; otherwise it asks the system only for the missing
 * permissions, and code handling the result can fetch the Runnable again with get using the same
 * code. The boolean request methods return true when nothing needs asking and false after starting
 * a request, which leaves the outcome to the Activity's permission-result callback.
 */
package com.lenovo.productupload.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {

    /**
     * Static and shared by all callers, and entries are never removed. A second call with the same
     * request code replaces the earlier Runnable.
     */
    private static Map<Integer,Runnable> allowablePermissionRunnables=new HashMap<>();
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    /**
     * Example: with CAMERA granted and RECORD_AUDIO denied, only RECORD_AUDIO is requested and the
     * Runnable is not run here. The Runnable is stored before any check, even when it ends up
     * running immediately.
     */
    public static void getPermission(Activity activity, int requestCode, Runnable runnable, String... permissions){
        allowablePermissionRunnables.put(requestCode,runnable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i;
            List<String> permissionsList = new ArrayList<>();
            for (String permission:permissions) {
                i = ContextCompat.checkSelfPermission(activity, permission);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(permission);
                }
            }
            // The list is also empty when no permissions are passed, so in that case the Runnable
            // runs synchronously on the caller's thread.
            if (permissionsList.size() == 0) {
                runnable.run();
                return;
            } else {
                // requestPermissions takes an array, so the missing permissions are copied out of
                // the list in their original order.
                String[] permissionString = new String[permissionsList.size()];
                for (i = 0; i < permissionsList.size(); i++) {
                    permissionString[i] = permissionsList.get(i);
                }
                ActivityCompat.requestPermissions(activity, permissionString, requestCode);
            }
        }else {
            // Below API 23 permissions are granted at install time, so the action runs directly.
            runnable.run();
        }
    }

    /**
     * Returns true only if CALL_PHONE is already granted. Otherwise it starts a request with the
     * fixed code 102 and returns false, and the caller must continue in its result handling for
     * code 102.
     */
    public static boolean requestCallPermission(Activity activity) {
        //判断是否有电话权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 102);
            return false;
        } else
            return true;
    }

    /**
     * Same pattern as the call check, with code 108. Any exception thrown while checking or
     * requesting is swallowed.
     */
    public static boolean requestPhoneStatePermission(Activity activity) {
        //判断是否有读取电话状态的权限
        try {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 108);
                return false;
            } else
                return true;
        }catch (Exception e){}

        // Reached only when the try block threw, so a failure counts as granted.
        return true;
    }

    /**
     * Collects up to four missing permissions into a single request under the caller's code. It
     * returns true only when none are missing or the device is below API 23.
     */
    public static boolean requestUpdatePermissions(Activity activity,int unlockRequestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsList = new ArrayList<String>();
            //判断是否有读取电话状态的权限
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {//判断是否有权限
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);//没有该权限就申请它
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
            }

            if (permissionsList.size() == 0)
                return true;
            else {
               String[] permissionString=new String[permissionsList.size()];
                for (int i=0;i<permissionsList.size();i++){
                    permissionString[i]=permissionsList.get(i);
                }
                ActivityCompat.requestPermissions(activity,permissionString,unlockRequestCode);
                return false;
            }
        }
        return true;
    }


    public static boolean afterM() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    //判定是否具有写外部存储的权限
    public static boolean requestWriteSDPermissions(Activity activity) {
        // Activity.checkSelfPermission and requestPermissions exist only from API 23, so this
        // guard must stay ahead of those calls. The request uses the fixed code 110.
        if (afterM())//如果是安卓M以上的版本，则需要申请权限
        {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 需要申请权限
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                return false;
            } else {
                //有权限
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Returns null when no Runnable was stored for that code.
     */
    public static Runnable get(int requestCode){
        return allowablePermissionRunnables.get(requestCode);
    }
}
