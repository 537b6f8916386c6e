/*
 * Wraps android.util.Base64 with DEFAULT flags, so encoded text wraps lines and ends with a
 * newline, and malformed input makes decode throw.
 */
package com.lenovo.retailer.home.app.new_page.utils;

public class Base64Helper {

    public static String encode(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
    }

    public static byte[] decode(String base64Str) {
        return android.util.Base64.decode(base64Str, android.util.Base64.DEFAULT);
    }
}
