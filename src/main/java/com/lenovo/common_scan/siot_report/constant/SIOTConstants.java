/*
 * Holds the server addresses for the member lookup by card code and for the SN sell records, each
 * with a dev variant. It also has an isDebuggable helper that reads the app's debuggable flag. The
 * two public getters return the production addresses without looking at the build, and the service
 * authentication value is exposed only through its getter.
 */
package com.lenovo.common_scan.siot_report.constant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SIOTConstants {
    
    private static final String GetUserInfoByCardCode = "https://membership.example/member-center/member-center-core/v1/retailers/getUserInfoByCardcode";
    private static final String GetUserInfoByCardCode_DEV = "https://dev-membership.example/v1/retailers/getUserInfoByCardcode";
    
    public static final String SN_SERVER = "https://retail.example/retail-family-app/sell-record";
    public static final String SN_SERVER_DEV = "https://retail-dev.example/retail-family-app/sell-record";
    
    public static boolean isDebuggable(Context context) {
        // The result stays false if the package lookup throws NameNotFoundException, because the
        // exception is swallowed.
        boolean debuggable = false;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), 0);
            // The result is true only when the FLAG_DEBUGGABLE bit is set in the app's flags; any
            // other combination of flags gives false.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
    
        }
        return debuggable;
    }
    
    public static String GetSNServer(){
        // Always the production SN server; SN_SERVER_DEV is never chosen here.
        return SIOTConstants.SN_SERVER;
    }
    
    public static String GetUserInfoByCardCode(){
        return SIOTConstants.GetUserInfoByCardCode;
    }
    
    private static final String SERVICE_AUTHENTICATION = "";
    
    public static String getServiceAuthentication(){
        return SERVICE_AUTHENTICATION;
    }
}
