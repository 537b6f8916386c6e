/*
 * Converts dotted version strings to comparable numbers. Also detects the first run after an app
 * update by comparing the installed version code with the one stored through PrivacySpUtils.
 */
package com.ralrano.permission.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralrano.permission.xxpermission.PrivacySpUtils;

public class PrivacyVersionUtils {

    public static Long getVersion(String str) {
        Long version = 0L;
        if (TextUtils.isEmpty(str)) {
            return version;
        }
        // Expects major.minor.patch. Fewer parts throw ArrayIndexOutOfBoundsException and
        // non-digits throw NumberFormatException. For example, 2.15.3 gives 2*1000000 + 15*1000 +
        // 3 = 2015003; minor and patch must stay below 1000 to compare correctly.
        String[] parts = str.split("\\.");
        Long major = Long.valueOf(parts[0]) * 1000000L;
        Long minor = Long.valueOf(parts[1]) * 1000L;
        Long patch = Long.valueOf(parts[2]);
        version = major + minor + patch;
        return version;

    }

    /**
     * Same arithmetic as getVersion(String) but without the empty check, so a null or empty string
     * throws.
     */
    public static Long transformVersion(String str) {
        String[] parts = str.split("\\.");
        Long major = Long.valueOf(parts[0]) * 1000000L;
        Long minor = Long.valueOf(parts[1]) * 1000L;
        Long patch = Long.valueOf(parts[2]);
        return major + minor + patch;

    }

    public static String getVersion(Context context){
        // Stays empty when the package lookup fails.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean checkFist(Context context) {
        boolean isFirstRun = false;
        int currentVersionCode = 0;
        try {
            // On lookup failure the current code stays 0.
            currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int lastVersionCode = PrivacySpUtils.getIntValue("ll_version_privacy", context);
        // The stored code advances only when the current one is higher, so each new version
        // returns true once. For example, stored 5 and current 6 returns true and saves 6, and the
        // next call returns false.
        if (currentVersionCode > lastVersionCode) {
            //首次启动
            isFirstRun = true;
            PrivacySpUtils.saveIntValue("ll_version_privacy",currentVersionCode,context);
        }
        return isFirstRun;
    }
}
