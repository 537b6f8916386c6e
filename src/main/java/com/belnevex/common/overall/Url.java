package com.belnevex.common.overall;

/**
 * Addresses of the MADP analytics server: the auth-key check and one upload address per table.
 */
public class Url {
    private static final String SERVER = "https://madp.example/madp-api/";

    public static String validateAuthKey() {
        return SERVER + "authkey/validate";
    }

    public static String getPageInfoUpload() {
        return SERVER + "collect/page";
    }

    public static String getEventInfoUpload() {
        return SERVER + "collect/event";
    }

    public static String getErrorInfoUpload() {
        return SERVER + "collect/error";
    }

    public static String getPhoneInfoUpload() {
        return SERVER + "collect/phone";
    }

    public static String getRequestInfoUpload() {
        return SERVER + "collect/request";
    }
}
