/*
 * Gathers action-name strings in one place. The values mix a camelCase style and an android_
 * prefix, and each must stay exactly as written wherever it is compared.
 */
package com.lenovo.productupload.common;

public class AndroidJSMethod {



    public static final String ANDROID_ALIPAY_START = "alipayStart";

    public static final String ANDROID_REFRESH = "android_refresh";

    public static final String ANDROID_NOINTERNET = "android_noInternet";

    public static final String ANDROID_OPENKEYBOARD = "android_openkeyboard";

    public static final String ANDROID_UPLOADPICTURES = "android_uploadpictures";

    public static final String ANDROID_OBTAINQRCODE = "android_obtainqrcode";

    public static final String ANDROID_SHOW_POSA_HOME = "showPOSAHome";
}
