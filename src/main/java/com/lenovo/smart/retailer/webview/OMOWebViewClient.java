/*
 * For each navigation, decides whether the WebView loads the URL itself (returns false) or has
 * handed it to another app (returns true). onPageFinished also forwards to the screen, whose
 * reference may be null.
 */
package com.lenovo.smart.retailer.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lenovo.retailer.home.app.new_page.web.view.CommonWebView;

/**
 * Keeps http and https pages in the WebView and hands other links (tel:, mailto:, app schemes)
 * to the system. Tells the screen when a page has finished loading.
 */
public class OMOWebViewClient extends WebViewClient {

    private final Activity activity;
    private final CommonWebView commonWebView;
    private final WebView webView;

    public OMOWebViewClient(Activity activity, CommonWebView commonWebView, WebView webView) {
        this.activity = activity;
        this.commonWebView = commonWebView;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL is left to WebView's default handling.
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // When no CommonWebView was given, the finished page is not reported.
        if (commonWebView != null) {
            commonWebView.onWebFinished();
        }
    }
}
