/*
 * Maps Android permission strings to readable group names, stores a usage hint for each group, and
 * joins names and hints into display text. A name comes first from the caller-registered
 * permissionNames map and otherwise from a built-in switch over string resources. Hints are keyed
 * by that resolved name rather than the raw permission, so permissions that resolve to the same
 * name share one hint. getPermissionNameAndHint throws unless a hint was added for the
 * permission's name beforehand. One lazily created instance holds both maps for the process.
 */
package com.ralrano.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import androidx.annotation.StringRes;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressLint("InlinedApi")
public class PermissionHelper {

    /**
     * Keyed by resolved display name, so registering a hint for READ_EXTERNAL_STORAGE also covers
     * WRITE_EXTERNAL_STORAGE, since both resolve to the storage name.
     */
    private final HashMap<String, String> permissionHint = new HashMap<>();
    /**
     * Keyed by raw permission string; entries here win over the built-in switch in
     * getPermissionName.
     */
    private final HashMap<String, String> permissionNames = new HashMap<>();


    private PermissionHelper() {
    }

    private static PermissionHelper mInstance;

    /**
     * Creates the instance on first call, checking again inside the class lock before constructing
     * it.
     */
    public static PermissionHelper getInstance() {
        if (mInstance == null) {
            synchronized (PermissionHelper.class) {
                if (mInstance == null) {
                    mInstance = new PermissionHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取到权限的使用说明
     */
    String getPermissionTextHint(Context context, String permission) {
        // The name is resolved first, so an unknown permission throws from getPermissionName
        // before the hint is checked; a known name with no stored hint throws NullPointerException
        // with a formatted message.
        String permissionText = permissionHint.get(getPermissionName(context, permission));
        if (permissionText == null) {
            throw new NullPointerException(context.getString(R.string.permission_text_not_added_hint, permission));
        } else {
            return permissionText;
        }
    }

    /**
     * 添加权限的使用说明
     *
     * @param context              上下文
     * @param permission           权限
     * @param permissionTextHintId 使用说明
     */
    public void addPermissionHint(Context context, String permission, @StringRes int permissionTextHintId) {
        // The resource is turned into text now, and the stored hint is that text rather than the
        // resource id.
        addPermissionHint(context, permission, context.getString(permissionTextHintId));
    }

    /**
     * 添加权限的使用说明
     *
     * @param context            上下文
     * @param permission         权限
     * @param permissionTextHint 使用说明
     */
    public void addPermissionHint(Context context, String permission, String permissionTextHint) {
        // The key is the name resolved at this moment, so call addPermissionName for a permission
        // before adding its hint, or the hint lands under the old name. Bluetooth permissions
        // below Android 12 resolve to null, which HashMap accepts as one shared key.
        permissionHint.put(getPermissionName(context, permission), permissionTextHint);
    }

    /**
     * 添加权限的使用说明
     */
    public void addPermissionHint(Context context, HashMap<String, String> permissionTextHints) {
        // Each entry is stored under its resolved name; when two permissions resolve to the same
        // name, whichever comes later in HashMap iteration order, which is unspecified, overwrites
        // the other.
        Set<String> permissions = permissionTextHints.keySet();
        for (String permission : permissions) {
            String hint = permissionTextHints.get(permission);
            permissionHint.put(getPermissionName(context, permission), hint);
        }
    }


    public void addPermissionName(String permission, String permissionName) {
        // Overrides the built-in name for this exact permission string; a later call for the same
        // permission replaces it.
        permissionNames.put(permission, permissionName);

    }

    public void addPermissionName(HashMap<String, String> names) {
        // Merges the map in, replacing existing entries that have the same permission keys.
        permissionNames.putAll(names);
    }


    public String getPermissionName(Context context, String[] permissions) {
        return getPermissionName(context, Arrays.asList(permissions));
    }

    /**
     * 根据权限 集合获取 权限通俗名称
     */
    public String getPermissionName(Context context, List<String> permissions) {

        // Returns "" for an empty list; any unknown permission in the list throws from the
        // single-permission lookup.
        StringBuilder permissionNameBuild = new StringBuilder();

        for (String permission : permissions) {
            String permissionName = getPermissionName(context, permission);
            // Skips null names and any name already present as a substring, so CAMERA,
            // READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE gives "camera,storage", with the
            // second storage name dropped.
            if (permissionName != null && permissionNameBuild.indexOf(permissionName) == -1) {
                if (permissionNameBuild.length() == 0) {
                    permissionNameBuild.append(permissionName);
                } else {
                    permissionNameBuild.append(",").append(permissionName);
                }
            }

        }

        return permissionNameBuild.toString();

    }


    /**
     * 获取到权限的通俗名称
     */
    public String getPermissionName(Context context, String permission) {
        // Caller-registered names are checked before the built-in cases.
        String permissionName = permissionNames.get(permission);
        if (permissionName != null) {
            return permissionName;
        } else {
            switch (permission) {
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                case "android.permission.MANAGE_EXTERNAL_STORAGE":
                    return context.getString(R.string.common_permission_storage);
                case "android.permission.CAMERA":
                    return context.getString(R.string.common_permission_camera);
                case "android.permission.RECORD_AUDIO":
                    return context.getString(R.string.common_permission_microphone);
                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission.ACCESS_FINE_LOCATION":
                    return context.getString(R.string.common_permission_location);
                case "android.permission.ACCESS_BACKGROUND_LOCATION":
                    return context.getString(R.string.common_permission_location_background);
                case "android.permission.BLUETOOTH_SCAN":
                case "android.permission.BLUETOOTH_CONNECT":
                case "android.permission.BLUETOOTH_ADVERTISE":
                    // From Android 12 (API 31) the Bluetooth group has its own name; below that
                    // the break falls out of the switch to return null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        return context.getString(R.string.common_permission_bluetooth);
                    } else {
                        break;
                    }
                case "android.permission.READ_PHONE_STATE":
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                case "android.permission.USE_SIP":
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.ANSWER_PHONE_CALLS":
                    return context.getString(R.string.common_permission_phone);
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR":
                    return context.getString(R.string.common_permission_calendar);
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission.PROCESS_OUTGOING_CALLS":
                    // From Android 10 (API 29) these are named as call log; on older releases they
                    // are shown under the phone name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        return context.getString(R.string.common_permission_call_log);
                    }
                    return context.getString(R.string.common_permission_phone);
                case "android.permission.BODY_SENSORS":
                    return context.getString(R.string.common_permission_sensors);
                case "android.permission.ACTIVITY_RECOGNITION":
                    return context.getString(R.string.common_permission_activity_recognition);
                case "android.permission.SEND_SMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.RECEIVE_MMS":
                    return context.getString(R.string.common_permission_sms);
                case "android.permission.REQUEST_INSTALL_PACKAGES":
                    return context.getString(R.string.common_permission_install);
                case "android.permission.SYSTEM_ALERT_WINDOW":
                    return context.getString(R.string.common_permission_window);
                case "android.permission.WRITE_SETTINGS":
                    return context.getString(R.string.common_permission_setting);
                case "android.permission.NOTIFICATION_SERVICE":
                case "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE":
                    return context.getString(R.string.common_permission_notification);
                case "android.permission.PACKAGE_USAGE_STATS":
                    return context.getString(R.string.common_permission_task);
                case "android.permission.SCHEDULE_EXACT_ALARM":
                    return context.getString(R.string.common_permission_alarm);
                case "android.permission.ACCESS_NOTIFICATION_POLICY":
                    return context.getString(R.string.common_permission_not_disturb);
                // Any permission neither registered through addPermissionName nor listed above
                // throws rather than returning null.
                default:
                    throw new NullPointerException(context.getString(R.string.permission_text_hint_no_set_chinese, permission));
            }
            // 蓝牙权限在 Android 12 以下没有名称
            return null;
        }
    }


    public String getPermissionNameAndHint(Context context, String[] permissions) {
        return getPermissionNameAndHint(context, Arrays.asList(permissions));
    }


    /**
     * Joins one "name : hint" line per permission with newlines; a line already contained in the
     * builder is skipped, so permissions sharing a name and hint appear once.
     */
    public String getPermissionNameAndHint(Context context, List<String> permissions) {

        StringBuilder permissionNameBuild = new StringBuilder();

        for (String permission : permissions) {
            String permissionName = getPermissionNameAndHint(context, permission);
            // No null check is needed here because String.format never returns null.
            if (permissionNameBuild.indexOf(permissionName) == -1) {
                if (permissionNameBuild.length() == 0) {
                    permissionNameBuild.append(permissionName);
                } else {
                    permissionNameBuild.append("\n").append(permissionName);
                }
            }

        }

        return permissionNameBuild.toString();

    }


    public String getPermissionNameAndHint(Context context, String permission) {
        String permissionName = getPermissionName(context, permission);
        // Throws if the permission is unknown or its name has no hint; a null name, as for
        // Bluetooth below Android 12, is printed as "null".
        return String.format("%s : %s", permissionName, getPermissionTextHint(context, permission));
    }


}
