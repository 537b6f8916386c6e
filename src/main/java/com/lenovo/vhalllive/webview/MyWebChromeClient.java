/*
 * Moves a WebView's fullscreen video into a separate container and back again. When the page
 * requests a custom view, the WebView is hidden, the activity turns landscape and the view is
 * added to the container. Hiding reverses these steps, returns to portrait and shows the WebView
 * again. xCustomView and xCustomViewCallback carry the shown view between the two calls.
 */
package com.lenovo.vhalllive.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class MyWebChromeClient extends WebChromeClient {

    private Activity activity;
    private FrameLayout videoview;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private View xCustomView;
    private WebView webView;

    public MyWebChromeClient(Activity activity, WebView webView, FrameLayout videoview){
        this.activity = activity;
        this.webView = webView;
        this.videoview = videoview;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // 设置横屏
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (webView!= null) {
            webView.setVisibility(View.GONE);
        }
        // If a custom view is already showing, the new request is ended at once through its
        // callback, and the screen stays landscape with the WebView hidden.
        if (xCustomView != null && callback != null) {
            callback.onCustomViewHidden();
            return;
        }
        // 添加视频View
        if (view != null && videoview != null) {
            videoview.addView(view);
            xCustomView = view;
        }
        // 视频View回调
        if (null != callback) {
            xCustomViewCallback = callback;
        }
        // 设置视频View显示
        if (null != videoview) {
            videoview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHideCustomView() {
        // Nothing happens unless a view was shown, so a second hide call does nothing.
        if (xCustomView!= null && videoview != null) {
            videoview.removeView(xCustomView);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            // Cleared before the callback fires, so any hide call made from within that callback
            // finds it null and returns.
            xCustomView = null;
            videoview.setVisibility(View.GONE);
            if (xCustomViewCallback != null) {
                xCustomViewCallback.onCustomViewHidden();
            }
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            }
        }
    }
}
