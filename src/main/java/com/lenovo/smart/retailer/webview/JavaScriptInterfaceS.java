/*
 * Bridges script calls into CommonWebViewS. WebView runs @JavascriptInterface methods on a
 * background thread rather than the UI thread, so every bridge method hands its work to post()
 * instead of touching the view directly.
 */
package com.lenovo.smart.retailer.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.lenovo.smart.retailer.page.web.view.CommonWebViewS;

/**
 * The "retailer" object of the monitor module's web pages: each call goes to the screen's
 * CommonWebViewS method of the same name, on the main thread.
 */
public class JavaScriptInterfaceS {

    private final Activity activity;
    private final CommonWebViewS view;

    public JavaScriptInterfaceS(Activity activity, CommonWebViewS view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * When there is no activity or it is already finishing, the call is dropped, so script calls
     * that arrive while the screen closes never reach a view being torn down.
     */
    private void post(Runnable action) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(action);
        }
    }

    /**
     * On API 17 and later, script can see only the methods that carry this annotation.
     */
    @JavascriptInterface
    public void reloadUrl(final String url, final String sign) {
        post(() -> view.reloadUrl(url, sign));
    }

    @JavascriptInterface
    public void loadError() {
        post(view::loadError);
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        post(() -> view.setTitle(title));
    }

    @JavascriptInterface
    public void share() {
        post(view::share);
    }

    @JavascriptInterface
    public void close() {
        post(view::close);
    }

    @JavascriptInterface
    public void pushTargetPage(final String sign) {
        post(() -> view.pushTargetPage(sign));
    }
}
