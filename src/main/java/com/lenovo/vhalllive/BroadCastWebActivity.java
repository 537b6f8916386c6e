/*
 * Shows a live webinar page in a WebView for the LiveListItemBean passed in the Intent. onCreate
 * resolves username, userId and loginId from preferences, with Intent fallbacks, then configures
 * the WebView and loads a URL built from the webinar id and those values. The chrome client moves
 * full-screen video into a separate FrameLayout in landscape and back; show and hide share
 * xCustomView and xCustomViewCallback. onResume and onPause forward to the WebView by reflection,
 * with isOnPause guarding the resume. onDestroy tears the WebView down.
 */
package com.lenovo.vhalllive;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lenovo.vhalllive.bean.LiveListItemBean;
import com.lenovo.vhalllive.utils.PreferencesUtils;

import java.lang.reflect.Method;

public class BroadCastWebActivity extends Activity {
    private WebView webView;
    /**
     * Container that holds full-screen video while the WebView is hidden.
     */
    private FrameLayout videoView;
    /**
     * Video view currently shown full screen; a non-null value means full-screen mode is active.
     */
    private View xCustomView;
    /**
     * Callback from the latest onShowCustomView, told when the video is hidden.
     */
    private CustomViewCallback xCustomViewCallback;
    /**
     * Starts true so the first onResume resumes the WebView; onPause sets it true and each resume
     * sets it false.
     */
    private boolean isOnPause = true;
    private LiveListItemBean itemBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_splash);

        Intent intent = getIntent();
        if (intent == null) {
            errorFinish();
            return;
        }
        // A missing itemBean shows the param_error toast and closes.
        itemBean = (LiveListItemBean) intent.getSerializableExtra("itemBean");
        if (itemBean == null) {
            errorFinish();
            return;
        }
        String username = PreferencesUtils.getStringValue(this,"username");
        //如果preferences 中没有用户姓名,从intent中获取
        if (TextUtils.isEmpty(username)) {
            username = intent.getStringExtra("username");
        }

        String userId = PreferencesUtils.getStringValue(this, "userId");
        //如果preferences 中没有用户ID,从intent中获取
        if (TextUtils.isEmpty(userId)) {
            userId = intent.getStringExtra("userId");
        }

        String loginId = PreferencesUtils.getStringValue(this, "loginId");
        //如果preferences 中没有登录ID,从intent中获取
        if (TextUtils.isEmpty(loginId)) {
            loginId = intent.getStringExtra("loginId");
        }



        videoView = (FrameLayout) findViewById(R.id.video_broadcast_view);
        webView = (WebView) findViewById(R.id.wb_broadcast_home);

        setWebViewSetting(webView.getSettings());
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());

        // Each part is percent-encoded with Uri.encode, so a name with a space or '&' stays inside
        // its own query parameter. The email parameter is loginId followed by a fixed domain
        // suffix.
        webView.loadUrl("https://live.pelvador.com/webinar/inituser/" + Uri.encode(String.valueOf(itemBean.getWebinar_id()))
                + "?email=" + Uri.encode(loginId) + "@mail.example&name=" + Uri.encode(username) + "&k=" + Uri.encode(userId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Resumes the WebView only after a recorded pause, so repeated onResume calls do not
            // resume it twice.
            if (isOnPause) {
                if (webView != null) {
                    Class wvcls = webView.getClass();
                    // Looked up by name at run time; any failure is caught and printed, and the
                    // activity carries on.
                    Method method = wvcls.getMethod("onResume");
                    method.invoke(webView, (Object[]) null);
                }
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                Class wvcls = webView.getClass();
                Method method = wvcls.getMethod("onPause");
                method.invoke(webView, (Object[]) null);
                // Set only after invoke succeeds, so after a failed pause the next onResume skips
                // the WebView call.
                isOnPause = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides and clears the WebView before destroy, then drops the reference so later null
        // checks skip it.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        isOnPause = false;
    }

    public void setWebViewSetting(WebSettings settings) {
        // JavaScript, DOM storage and databases are enabled for the page. Wide viewport with
        // overview mode fits the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // setMixedContentMode exists only from Lollipop (API 21), hence the version check;
        // compatibility mode lets a secure page load some insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents follows the app's debuggable flag, so it is on only
            // in debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        settings.setBlockNetworkImage(false);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Entering full screen switches to landscape and hides the page before the video view
            // is attached.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (webView != null)
                webView.setVisibility(View.GONE);
            // if a view already exists then immediately terminate the new one
            if (xCustomView != null && callback != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The view is kept only when there is a container for it, and xCustomView then marks
            // full screen as active.
            if (view != null && videoView != null) {
                videoView.addView(view);
                xCustomView = view;
            }
            if (callback != null) {
                xCustomViewCallback = callback;
            }
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHideCustomView() {
            // Does nothing unless a custom view is showing, so a second hide call has no effect.
            if (xCustomView != null && videoView != null) {
                videoView.removeView(xCustomView);
                // Always returns to portrait, whatever the orientation was before full screen.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                xCustomView.setVisibility(View.GONE);
                xCustomView = null;
                videoView.setVisibility(View.GONE);
                if (xCustomViewCallback != null) {
                    // Notifies the WebView that its custom view has been dismissed.
                    xCustomViewCallback.onCustomViewHidden();
                }
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
                if (webView.getSettings() != null)
                    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // 证书错误时拒绝加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returns the default result, false, so the WebView loads each navigation itself.
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * Page start and finish add nothing beyond the default behaviour.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    /**
     * Shows the param_error toast and closes. It is used when the activity has no intent or no item.
     */
    private void errorFinish() {
        Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
        this.finish();
    }
}
