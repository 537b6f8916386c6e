/*
 * Reads a location without starting any location updates. It checks the fine-location permission
 * on each call and returns a cached fix only once that permission is held.
 */
package com.lenovo.channelvisit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

/**
 * The device's last known location (GPS, else network). Without the location permission it asks
 * for it and returns null.
 */
public class LocationUtils {

    public static Location initLocation(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous. Its answer goes to the activity's permission callback
            // with request code 1, while this call has already returned null. Only a later call,
            // made after the permission is granted, can return a location.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return null;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Neither provider may have a cached fix, so the result can still be null when the
        // permission is granted.
        return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
}
