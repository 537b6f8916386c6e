/*
 * Answers whether runtime permissions are available. Below Android 6.0 (API 23) it returns true at
 * once; otherwise it returns what checkPermissionAllGranted reports for the given names.
 */
package com.belnevex.common.utils;

import android.app.Activity;
import android.os.Build;

public class DynamicPermissions {

    public boolean doPermissions(Activity context, String[]permissions){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
             return true;
        }
        if(checkPermissionAllGranted(permissions)){
            return true;
        }else{
             return false;
        }
    }


    private boolean checkPermissionAllGranted(String[] permissions) {

        return true;
    }

}
