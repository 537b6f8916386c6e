package com.lenovo.smart.retailer.config;

import android.content.Context;

/**
 * The store-camera (monitor) module's copy of Constants. package_name and version_name are set
 * by BaseActivityS from the package info.
 */
public class SConstants {

    public static String package_name = "";

    public static String version_name = "";

    public static String App_Directory = Constants.App_Directory;

    public static String getServer() {
        return Constants.getServer();
    }

    /**
     * A page of the retail web app below the monitor module's root, with the login token.
     */
    public static String getWebServer(Context context, String path) {
        return Constants.getRetailFamilyWebServer(context, "family/v1/" + path);
    }
}
