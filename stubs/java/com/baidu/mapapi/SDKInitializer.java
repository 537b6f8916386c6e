// Stand-in for the Baidu map SDK (com.baidu.mapapi): keeps the application context that the search
// stand-ins (GeoCoder, SuggestionSearch) hand to the device's own android.location.Geocoder.
// MapView initializes it when the app has not.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
