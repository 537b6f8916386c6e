/*
 * Builds web page addresses for the app's WebView from a page name, falling back to a local error
 * page for any unknown name.
 */
package com.lenovo.productupload.constants;

public class URLConstants {
    //测试地址
    public static final String API_HOMEADDRESS_DEBUG = "https://test.reportsys.example/index.php/Reportsystem/";
    public static final String API_HOMEADDRESS = "https://reportsys.example/index.php/Reportsystem/";

    public static String PAGE_ERROR = "file:///android_asset/error.html";

    public static final String WEBVIEW_DEBUG = "https://test.reportsys.example/dist/#/";


    /**
     * 获取web地址
     */
    public static String getWebviewUrl(String page) {

        // Switching on a String calls hashCode, so a null page throws NullPointerException.
        switch (page) {
            case "PAGE_POSA_HOME": //posa首页
                return getWebUrl();
            case "PAGE_ALIPAY_RESULT": //支付宝支付结果
                return getWebUrl() + "order";
            default:
                return PAGE_ERROR;
        }
    }

    /**
     * 获取web基础地址
     */
    public static String getWebUrl() {

        // Always returns the test web base, whatever the build.
        return WEBVIEW_DEBUG;
    }


}
