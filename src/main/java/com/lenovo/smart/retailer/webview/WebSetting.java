package com.lenovo.smart.retailer.webview;

import android.os.Build;
import android.webkit.WebSettings;

/**
 * The settings every app WebView uses: script and DOM storage on, pages fitted to the screen.
 */
public class WebSetting {

    private static WebSetting instance;

    public static synchronized WebSetting getInstance() {
        if (instance == null) {
            instance = new WebSetting();
        }
        return instance;
    }

    public void setWebViewSetting(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The web apps load some resources over http from https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
}
