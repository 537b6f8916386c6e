/*
 * Network check for the POSA pages, using the system ConnectivityManager's active network.
 */
package com.lenovo.smart.retailer.page.posa.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommenUtils {

    /**
     * True when an active network is connected.
     */
    public static boolean isNetworkAccess(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no manager there is no network to report, so this returns false.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
