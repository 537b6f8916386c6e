/*
 * A lazily created singleton that gets one location fix for a caller. startLocation first checks
 * that the device location service is on; if it is off, it shows a dialog and stops. Otherwise it
 * requests coarse and fine location through PermissionUtils. On grant, getLocation asks
 * LocateUtils for a Baidu location, forwards the first result to the LocateCallBack and stops
 * locating. On denial it shows a toast and, when isPermissionSave is true, opens the permission
 * manager dialog.
 */
package com.lenovo.baiducore;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.lenovo.baiducore.permission.LocationPermissionHelper;
import com.lenovo.baiducore.permission.PermissionUtils;
import com.lenovo.baiducore.utils.LocateUtils;

public class LocationService {
    private static LocationService service;

    private LocationService() {
    }

    public static LocationService getInstance() {
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner one stops two threads from both constructing it.
        if (service == null) {
            synchronized (LocationService.class) {
                if (service == null) {
                    service = new LocationService();
                }
            }
        }
        return service;
    }


    public void startLocation(@NonNull Context context, @NonNull final LocateCallBack callBack) {
        if (!LocationPermissionHelper.isLocServiceEnable(context)) {
            LocationPermissionHelper.showLocServiceDialog(context);
            return;
        }
        // Uses request code 0, and both permissions are asked for together; the outcome arrives
        // only through the listener below.
        PermissionUtils.getInstance().requestPermissions(context, 0, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionUtils.OnPermissionListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onPermissionGranted() {
                getLocation(context, callBack);

            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, boolean isPermissionSave) {
                Toast.makeText(context, "位置权限获取失败", Toast.LENGTH_SHORT).show();
                if (isPermissionSave) {
                    LocationPermissionHelper.showPermissionManagerDialog(context, "位置");
                }
            }
        });
    }

    private void getLocation(Context context, @NonNull final LocateCallBack callBack) {
        // Returns silently when neither permission is held, so the callback is never called in
        // that case; either fine or coarse alone is enough to go on.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocateUtils.getInstance().startBaiDuMapLocate(context, new LocateCallBack() {
            @Override
            public void onLocationReturn(double latitude, double longitude) {
                callBack.onLocationReturn(latitude, longitude);
                // Stops the Baidu locate right after the fix has been handed to the caller.
                LocateUtils.getInstance().stopBaiduMapLocate();
            }
        });
    }

}
