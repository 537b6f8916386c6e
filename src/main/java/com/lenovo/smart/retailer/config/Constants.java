package com.lenovo.smart.retailer.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lenovo.retailer.home.app.new_page.UserManager;
import com.ralrano.permission.dialog.PrivacyManager;

/**
 * App-wide addresses and keys. getServer() is the backend that config.Api paths are joined to;
 * the web getters build the H5 page addresses, with the login token added by getWebToken.
 */
public class Constants {

    /**
     * Set from the package info when a BaseActivity is created; sent as "retail-appVersion".
     */
    public static String version_name = "";

    /**
     * Folder under external storage for saved images and downloads.
     */
    public static String App_Directory = "LenovoRetailer/";

    public static String PRIVACY_URL = PrivacyManager.PRIVACY_URL;

    private static final String SERVER = "https://retail.example";

    private static final String WEB_SERVER = "https://portal.example/";

    /**
     * Web pages given as paths relative to getRetailFamilyWebServer.
     */
    public static String OPERATION_GUIDANCE = "family/v1/retail/src/new/html/guide.html";
    public static String MY_MOTIVATE = "family/v1/retail/src/new/html/motivate.html";

    /**
     * Full addresses.
     */
    public static String FREQUENTLY_QUESTION = WEB_SERVER + "family/v1/retail/src/new/html/question.html";
    public static String PHOTO_UPLOAD = WEB_SERVER + "family/v1/retail/src/new/html/photoUpload.html";

    /**
     * Login address of the retail college; TodoFragment replaces it with the one the server gives.
     */
    public static String RETAIL_COLLEGE_URL = "http://training.example/newretail/index";

    public static String getServer() {
        return SERVER;
    }

    /**
     * Whether the address is a page of the app's own servers (getServer()'s, the web server's, or
     * the service site's, whose order page calls pushYBHX to come back): the pages that the web
     * container's "retailer" bridge serves.
     */
    public static boolean isOwnPage(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(Uri.parse(SERVER).getHost()) || host.equalsIgnoreCase(Uri.parse(WEB_SERVER).getHost())
                || host.equalsIgnoreCase("service.example"));
    }

    /**
     * The address with the login token added as a query parameter, e.g. "a.html" gives
     * "a.html?token=T" and "a.html?x=1" gives "a.html?x=1&token=T".
     */
    public static String getWebToken(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String token = context == null ? "" : UserManager.getToken(context);
        return url + (url.contains("?") ? "&" : "?") + "token=" + (token == null ? "" : token);
    }

    /**
     * A page of the retail-family web app, e.g. "family/v1/retail/src/medal/index.html", with the
     * token added. The result always has a query part, so callers append "&name=value".
     */
    public static String getRetailFamilyWebServer(Context context, String path) {
        if (path != null && path.startsWith("http")) {
            return getWebToken(context, path);
        }
        return getWebToken(context, WEB_SERVER + (path == null ? "" : path));
    }

    /**
     * A page of the older retail web app: the same server below "family/v1/retail/src/".
     */
    public static String getWebServer(Context context, String path) {
        return getRetailFamilyWebServer(context, "family/v1/retail/src/" + path);
    }

    /**
     * A page of the newer retail web app, without a token.
     */
    public static String getNewWebServer(String path) {
        return WEB_SERVER + "family/v1/retail/new/" + path;
    }

    /**
     * The YiYing report page; a scan result is passed to it by the caller.
     */
    public static String GetYiYmaReport() {
        return WEB_SERVER + "family/v1/family_new/index.html";
    }

    /**
     * The YiYing report page that takes the URL-encoded JSON the caller appends.
     */
    public static String GetYiYmaReportNew() {
        return GetYiYmaReport() + "?redirect=report&data=";
    }

    public static String GetYiYmWriteOffReport() {
        return GetYiYmaReport() + "?redirect=writeOff";
    }

    /**
     * Push tags of the MADP push channel (PushReceiver, the host activities, EventBus events).
     */
    public static class MADP {
        public static final String PUSH_TAG_NEW_MESSAGE_NOTICE = "new_message_notice";
        public static final String PUSH_TAG_NEW_MESSAGE_HONOR = "new_message_honor";
        public static final String PUSH_TAG_NEW_FORCE_READING = "new_force_reading";
        public static final String PUSH_TAG_NEW_INTEGRAL_REWARD = "new_integral_reward";
        public static final String PUSH_TAG_NEW_OUTPUT_ORDER = "new_output_order";
        public static final String PUSH_TAG_NEW_REMIND_SHOP = "new_remind_shop";
        public static final String PUSH_TAG_NEW_CUSTOMER_FOLLOW = "new_customer_follow";
    }

    /**
     * App key and secret of the open platform; StringUtils.getSignByParam signs with the secret.
     */
    public static class OPEN_PLATFORM_COMMON {
        public static String getAppKey() {
            return "YOUR_OPEN_PLATFORM_APP_KEY";
        }

        public static String getAppSecret() {
            return "YOUR_OPEN_PLATFORM_APP_SECRET";
        }
    }

    /**
     * The open platform's single entry: the method to call travels as the "method" parameter.
     */
    public static class COMMON_METHOD {
        public static String getOpenCommonUrl() {
            return "https://api.cloud.example/router/rest";
        }
    }
}
