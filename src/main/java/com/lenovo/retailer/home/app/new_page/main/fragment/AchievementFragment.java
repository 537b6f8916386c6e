/*
 * Shows a report web page inside a pull-to-refresh fragment. Each pull reloads the page URL,
 * whether the user starts it, initView starts it, or lazyLoad starts it while the network is up.
 * The WebView client ends the refresh once the page is visible or finished. Links on the page's
 * own origin stay in the WebView, and any other link is handed to the system. The page can call
 * back into the app through a JavaScript bridge, and filter runs a script function inside it.
 */
package com.lenovo.retailer.home.app.new_page.main.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.webview.JavaScriptInterface;
import com.lenovo.smart.retailer.webview.WebSetting;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 成绩
 */
@Route(path = "/home/achievement")
public class AchievementFragment extends BaseFragment implements AchievementView {
    protected Activity mActivity;
    private WebView webView;
    private RefreshLayout refreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity; any other context makes this cast throw.
        this.mActivity = (Activity) context;
    }

    @Override
    public View initContentView() {
        return View.inflate(mActivity, R.layout.fragment_achievement, null);
    }

    @Override
    public void initView() {
        webView = (WebView) find(R.id.wv_main_achievement);
        final String furl;
        {
            // Absolute URL of the report page, built from the configured web server; it is also
            // the origin that navigation is checked against.
            furl = Constants.getRetailFamilyWebServer(mActivity,
                    "family/v1/retail/src/new/html/report.html");
            final WebSetting setting = WebSetting.getInstance();
            setting.setWebViewSetting(webView.getSettings());
            // Page scripts reach this bridge under the name retailer.
            webView.addJavascriptInterface(new JavaScriptInterface(mActivity, this, webView), "retailer");

        }
        refreshLayout = (RefreshLayout) find(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                UmengLog.onClickEvent(mActivity, "main_achievement_refresh");
                webView.loadUrl(furl);
            }
        });
        // Starts the first load: autoRefresh fires the listener above, which loads furl.
        refreshLayout.autoRefresh();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every path returns true, so the WebView never navigates on its own; same-origin
                // links are loaded explicitly and the rest leave the app.
                if (isSameOrigin(furl, url)) {
                    view.loadUrl(url);
                } else {
                    openExternally(url);
                }
                return true;
            }

            // Either callback can end the refresh indicator, so the spinner stops as soon as
            // content first shows rather than waiting for every resource.
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refreshLayout.finishRefresh();
            }
        });
        // Consuming long presses suppresses the WebView's default long-press handling, such as
        // text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private static boolean isSameOrigin(String base, String url) {
        if (base == null || url == null) {
            return false;
        }
        Uri baseUri = Uri.parse(base);
        Uri target = Uri.parse(url);
        return baseUri.getScheme() != null && baseUri.getScheme().equalsIgnoreCase(target.getScheme())
                && baseUri.getHost() != null && baseUri.getHost().equalsIgnoreCase(target.getHost())
                && baseUri.getPort() == target.getPort();
    }

    /**
     * Opens the URL with whatever app handles ACTION_VIEW; when none exists, the exception is
     * printed and the link is dropped.
     */
    private void openExternally(String url) {
        if (mActivity == null || url == null) {
            return;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void lazyLoad() {
        // Reloads only when the device is online and the view has already been created.
        if (mActivity != null && NetUtils.isConnected(mActivity)) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    public void filter() {
        if (webView != null) {
            // Posted so the script call runs on the WebView's thread after pending work; the null
            // check covers calls made after onDestroy.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:search()");
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //清除表单自动填充数据
        webView.clearFormData();
        //清除资源缓存
        webView.clearCache(true);
        //清除浏览历史
        webView.clearHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView = null;
    }

    @Override
    protected String getUMengTag() {
        return "main_achievement";
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hindLoading() {
    }

    /**
     * Returns null while the fragment is detached.
     */
    @Override
    public Context getCustomContext() {
        return getContext();
    }
}
