/*
 * Persists the permissions the user refused as Gson JSON in PrivacySpUtils under
 * "denial_permission", so later launches don't ask for them again. addDenialPermissions merges new
 * refusals into the stored list. cullDenialPermissions strips stored refusals from a pending
 * request, forgets any that have since been granted, and rewrites the store.
 */
package com.ralrano.permission.bean;

import android.content.Context;
import android.text.TextUtils;

import com.ralrano.permission.util.GsonUtil;
import com.ralrano.permission.xxpermission.PrivacySpUtils;
import com.ralrano.permission.xxpermission.XXPermissions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 拒绝列表 用于记录被拒绝的权限
public class DenialPermission {
    /**
     * Instances come only from the static methods or from Gson deserialization.
     */
    private DenialPermission() {
    }

    /**
     * Gson uses the field name as the JSON key, so renaming it would stop stored data from
     * loading.
     */
    private final List<String> sDenialPermissions = new ArrayList<>();

    public List<String> getDenialPermissions() {
        return sDenialPermissions;
    }

    private void addDenialPermission(String permission) {
        // Keeps the list free of duplicates, so a permission refused on several launches is stored
        // once.
        if (false == sDenialPermissions.contains(permission)) {
            sDenialPermissions.add(permission);
        }
    }
    // 把被拒绝的权限添加到持久化数据中
    public static void addDenialPermissions(Context context, List<String> permissions) {
        // 获取上一次保存的数据
        DenialPermission denialPermission = null;
        // Empty means nothing was saved yet; a parse that yields null also falls back to a fresh
        // instance below.
        String jsonDenialPermission = PrivacySpUtils.getStringValue("denial_permission", context);
        if (false == TextUtils.isEmpty(jsonDenialPermission)) {
            denialPermission = GsonUtil.fromJson(jsonDenialPermission, DenialPermission.class);
        }
        // 没有先前保存拒绝权限的记录
        if (null == denialPermission) {
            denialPermission = new DenialPermission();
        }
        for (String permission : permissions) {
            denialPermission.addDenialPermission(permission);
        }
        PrivacySpUtils.saveKeyValue("denial_permission", GsonUtil.toJson(denialPermission), context);
    }

    public static void cullDenialPermissions(Context context, List<String> permissions) {
        String json = PrivacySpUtils.getStringValue("denial_permission", context);
        if (false == TextUtils.isEmpty(json)) {
            DenialPermission denialPermission = GsonUtil.fromJson(json, DenialPermission.class);
            if (null != denialPermission) {
                List<String> denialPermissions = denialPermission.getDenialPermissions();
                if (null != denialPermissions) {
                    Iterator<String> iterator = denialPermissions.iterator();
                    while (iterator.hasNext()) {
                        String denyPermission = iterator.next();
                        // Example: stored [CAMERA, LOCATION], CAMERA now granted, request [CAMERA,
                        // LOCATION, STORAGE]; CAMERA leaves the store, LOCATION leaves the
                        // request, giving request [CAMERA, STORAGE] and stored [LOCATION].
                        if (XXPermissions.isGranted(context, denyPermission)) {
                            iterator.remove();
                        } else {
                            // Mutates the caller's list in place, so that list must be modifiable.
                            permissions.remove(denyPermission);
                        }
                    }
                    // Rewrites the store even when nothing was removed.
                    PrivacySpUtils.saveKeyValue("denial_permission", GsonUtil.toJson(denialPermission), context);
                }
            }
        }
    }
}
