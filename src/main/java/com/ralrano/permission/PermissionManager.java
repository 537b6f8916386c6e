/*
 * Static holder for app-wide permission setup, plus entry points that request permissions through
 * XXPermissions. init stores the app name, activity class, orientation, agreement-dialog data and
 * callback. It also records the required permission list and lets the caller register names and
 * hints on PermissionHelper, then sets the initialized flag. checkAndRequestPermissions reads that
 * stored list, so init or setAppNecessaryPermissions must run before it. Accessors simply return
 * the stored static fields.
 */
package com.ralrano.permission;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ralrano.permission.bean.AgreementDialogData;
import com.ralrano.permission.bean.DenialPermission;
import com.ralrano.permission.dialog.DialogCallback;
import com.ralrano.permission.dialog.PrivacyManager;
import com.ralrano.permission.interfaces.InitPermissionHint;
import com.ralrano.permission.interfaces.OnPermissionCallback;
import com.ralrano.permission.itercepteor.PermissionInterceptor;
import com.ralrano.permission.xxpermission.XXPermissions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionManager {


    private PermissionManager() {
    }


    /**
     * Public, mutable and empty by default; nothing shown here reads it.
     */
    public static String PRIVACY_URL = "";

    /**
     * app名
     */
    private static String appName;
    /**
     * 屏幕方向
     */
    private static int sScreenOrientation;

    private static Class<? extends Activity> sActivityClass;

    private static AgreementDialogData sAgreementDialogData;

    private static OnPermissionCallback sPermissionCallback;
    /**
     * 应用依赖的权限
     */
    private static List<String> sPermissions;
    /**
     * 标识是否已初始化
     */
    private static boolean init;

    /**
     * Created on the first request that finds a denied permission, unless one was supplied through
     * setPermissionInterceptor.
     */
    private static PermissionInterceptor sPermissionInterceptor;
    /**
     * 初始化隐私协议信息
     */
    public static String initPrivacyBean;
    /**
     * 原生隐私协议数据
     */
    public static String nativePrivacyBean;


    /**
     * 初始化
     */
    public static void init(String appName, Class<? extends Activity> sActivityClass, String[] sPermissions, InitPermissionHint initHint, AgreementDialogData agreementDialogData, OnPermissionCallback permissionCallback) {
        // Passes -1 as the screen orientation.
        init(appName, sActivityClass, -1, sPermissions, initHint, agreementDialogData, permissionCallback);
    }


    /**
     * 初始化
     */
    public static void init(String appName, @NonNull Class<? extends Activity> sActivityClass, @ScreenOrientation int sScreenOrientation, String[] permissions, InitPermissionHint initHint, AgreementDialogData agreementDialogData, OnPermissionCallback permissionCallback) {
        PermissionManager.appName = appName;
        PermissionManager.sActivityClass = sActivityClass;
        PermissionManager.sScreenOrientation = sScreenOrientation;
        PermissionManager.sAgreementDialogData = agreementDialogData;
        PermissionManager.sPermissionCallback = permissionCallback;
        // The hint callback runs before the flag is set, so isInit() is still false while it
        // executes.
        setAppNecessaryPermissions(permissions, initHint);
        PermissionManager.init = true;
    }

    /**
     * 权限请求
     */
    public static void requestPermissions(Activity activity, String[] permissions, OnPermissionCallback permissionCallback) {
        requestPermissions(activity, Arrays.asList(permissions), permissionCallback);
    }


    /**
     * 权限请求
     */
    public static void requestPermissions(Activity activity, List<String> permissions, OnPermissionCallback permissionCallback) {
        // XXPermissions is used only when at least one permission is still denied; otherwise the
        // callback gets the full list with all=true at once, and the interceptor is not involved.
        if (XXPermissions.getDenied(activity, permissions).size() > 0) {
            // The interceptor is created once on first use and reused for later requests.
            XXPermissions.with(activity).permission(permissions).interceptor(sPermissionInterceptor == null ? sPermissionInterceptor = new PermissionInterceptor() : sPermissionInterceptor).request(permissionCallback);
        } else {
            if (permissionCallback != null) {
                permissionCallback.onGranted(permissions, true);
            }
        }
    }


    public static String getAppName() {
        return appName;
    }


    /**
     * 实例化需检测权限
     */
    public static void setAppNecessaryPermissions(String[] permissions, InitPermissionHint initPermissionHint) {
        // Copied into a new ArrayList, so the stored list can be resized and no longer tracks
        // changes to the caller's array.
        sPermissions = new ArrayList<>(Arrays.asList(permissions));
        if (initPermissionHint != null) {
            // Passes the shared PermissionHelper so the caller can add names and hints before any
            // dialog text is built.
            initPermissionHint.initPermissionHint(PermissionHelper.getInstance());
        }
    }


    public static void setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
        sPermissionInterceptor = permissionInterceptor;
    }


    public static List<String> getPermissions() {
        // Returns the stored list itself, not a copy, and null before initialization.
        return sPermissions;
    }


    public static Class<? extends Activity> getActivityClass() {
        return sActivityClass;
    }


    public static OnPermissionCallback getPermissionCallback() {
        return sPermissionCallback;
    }


    public static AgreementDialogData getAgreementDialogData() {
        return sAgreementDialogData;
    }


    public static boolean isInit() {
        return init;
    }


    /**
     * 屏幕方向
     */
    public static int getScreenOrientation() {
        return sScreenOrientation;
    }


    public static void setInitPrivacyBean(String beanJson) {
        initPrivacyBean = beanJson;
    }

    public static String getInitPrivacyBean() {
        return initPrivacyBean;
    }

    public static String getNativePrivacyBean() {
        return nativePrivacyBean;
    }

    public static void setNativePrivacyBean(String privacyBean) {
        nativePrivacyBean = privacyBean;
    }

    /**
     * 检查并请求权限
     */
    public static void checkAndRequestPermissions(Activity context, AgreementDialogData agreementDialogData, OnPermissionCallback permissionCallback, DialogCallback callBack) {
        List<String> permissions = PermissionManager.getPermissions();
        // Hands the shared stored list directly to DenialPermission; it is null if neither init
        // nor setAppNecessaryPermissions has run.
        DenialPermission.cullDenialPermissions(context, permissions);
        // Posting to the decor view queues the dialog on the activity's UI thread after the
        // current work finishes.
        context.getWindow().getDecorView().post(() -> {
            PrivacyManager.getInstance().showDialog(context, agreementDialogData, new DialogCallback() {
                @Override
                public void onPositive() {
                    // The caller's positive callback runs before the destroyed check, so it still
                    // fires if the activity is gone.
                    if (callBack != null)
                        callBack.onPositive();
                    // Skips the request when the activity was destroyed while the dialog was
                    // showing.
                    if (context.isDestroyed())
                        return;
                    PermissionManager.requestPermissions(context, permissions, new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (permissionCallback != null)
                                permissionCallback.onGranted(permissions, all);
                        }

                        @Override
                        public void onDenied(List<String> denial, boolean never) {
                            // Records the denied permissions before the caller's callback is told
                            // about them.
                            DenialPermission.addDenialPermissions(context, denial);
                            if (permissionCallback != null)
                                permissionCallback.onDenied(denial, never);
                        }
                    });
                }
            });
        });
    }

    /**
     * Kept only in source; it marks the orientation parameter and adds no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenOrientation {
    }
}
