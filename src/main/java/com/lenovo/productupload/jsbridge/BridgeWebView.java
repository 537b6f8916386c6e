package com.lenovo.productupload.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lenovo.productupload.constants.URLConstants;

/**
 * The module's bridge WebView: the JsBridge BridgeWebView with handlers of the module's own types.
 * When a page fails to load, its URL is kept in failUrl and the error page is shown; the error
 * page's android_refresh call loads it again.
 */
public class BridgeWebView extends com.github.lzyzsd.jsbridge.BridgeWebView {

    /**
     * The last page that failed to load; null once a page has loaded.
     */
    public static String failUrl;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(final String name, final MyBridgeHandler handler) {
        registerHandler(name, new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String action, String data, final com.github.lzyzsd.jsbridge.CallBackFunction function) {
                handler.handler(name, data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String result) {
                        function.onCallBack(result);
                    }
                });
            }
        });
    }

    /**
     * Every client set on this view (the bridge's own included) is wrapped so load failures are
     * recorded.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new FailUrlClient(client));
    }

    private static class FailUrlClient extends WebViewClient {
        private final WebViewClient client;
        private boolean failed;

        FailUrlClient(WebViewClient client) {
            this.client = client == null ? new WebViewClient() : client;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!URLConstants.PAGE_ERROR.equals(url)) {
                failed = false;
            }
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!failed && !URLConstants.PAGE_ERROR.equals(url)) {
                failUrl = null;
            }
            client.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(view, errorCode, description, failingUrl);
            showError(view, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            client.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                showError(view, request.getUrl().toString());
            }
        }

        private void showError(WebView view, String url) {
            if (URLConstants.PAGE_ERROR.equals(url)) {
                return;
            }
            failed = true;
            failUrl = url;
            view.loadUrl(URLConstants.PAGE_ERROR);
        }
    }
}
