/*
 * Configures a BridgeWebView for the bridge pages and routes bridge calls without a registered
 * handler to the activity's handler, adapting the library callback to the module's
 * CallBackFunction.
 */
package com.lenovo.productupload.utils;

import android.webkit.WebSettings;

import com.lenovo.productupload.jsbridge.BridgeWebView;
import com.lenovo.productupload.jsbridge.CallBackFunction;
import com.lenovo.productupload.posa.JSBridgeActivity;

public class JSBridgeUtil {

    /**
     * Sets up the web view for the H5 pages and makes the activity answer bridge calls whose
     * names were not registered (such as android_noInternet).
     */
    public static BridgeWebView initWebView(BridgeWebView webView, final JSBridgeActivity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // If the network was unreachable when the screen was created, cached pages are used even
        // when stale, and the network is tried only when nothing is cached.
        settings.setCacheMode(activity.canLoad ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setDefaultHandler(new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String action, String data, final com.github.lzyzsd.jsbridge.CallBackFunction function) {
                // The action and data pass through unchanged, and the activity's reply reaches the
                // page through the library's function.
                activity.handler(action, data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String result) {
                        function.onCallBack(result);
                    }
                });
            }
        });
        // The same instance passed in is returned, so the call can be chained.
        return webView;
    }
}
