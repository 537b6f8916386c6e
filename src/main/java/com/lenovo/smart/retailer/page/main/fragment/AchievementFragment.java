/*
 * Shows a report web page inside a pull-to-refresh layout. initView builds the page URL once, and
 * every refresh, including the automatic first one, reloads that URL. The page-load callbacks then
 * stop the spinner. lazyLoad repeats the refresh only when a network is available, and filter runs
 * a script in the loaded page. Most CommonWebView methods are left empty, and getCustomContext
 * returns null. onStop clears the WebView's form data, cache and history, and onDestroy drops the
 * WebView reference.
 */
package com.lenovo.smart.retailer.page.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.Platform;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.web.view.CommonWebView;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.webview.WebSetting;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

public class AchievementFragment extends BaseFragment implements CommonWebView {


    private WebView webView;
    private RefreshLayout refreshLayout;
    protected Activity mActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity. The stored value is later used for inflating, building the URL and logging
        // events.
        this.mActivity=(Activity) context;
    }

    @Override
    public View initContentView() {
        return View.inflate(mActivity, R.layout.fragment_achievement,null);
    }

    @Override
    public void initView() {
        webView = (WebView) find(R.id.wv_main_achievement);
        // Built once and captured by the refresh listener, so every pull reloads this same report
        // URL. A later page navigation is not what a refresh returns to.
        final String furl= Constants.getRetailFamilyWebServer(mActivity,"family/v1/retail/src/new/html/report.html");
        WebSetting.getInstance().setWebViewSetting(webView.getSettings());
        refreshLayout = (RefreshLayout) find(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                UmengLog.onClickEvent(mActivity,"main_achievement_refresh");
                webView.loadUrl(furl);
            }
        });
        // Starts the refresh animation, which fires the listener set above, so the first page load
        // goes through the same path as a manual pull.
        refreshLayout.autoRefresh();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each navigated link in this same WebView and returns true to mark it
                // handled, so links never leave the fragment.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // Runs as soon as new content is visible, on platform levels that call this
                // method. onPageFinished below ends the refresh again for levels that do not.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refreshLayout.finishRefresh();
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press keeps the WebView's default long-press handling from
                // starting.
                return true;
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Before attach, mActivity is null, and before initView, refreshLayout is null; either
        // case skips the refresh. Offline, nothing is reloaded.
        if(mActivity!=null) {
            if (NetUtils.isConnected(mActivity)) {
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        }
    }

    public void filter(){
        if(webView!=null) {
            // Posting runs loadUrl on the WebView's own thread queue. The null check skips the
            // call before initView or after onDestroy.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the page's global search() function. It has an effect only if the
                    // loaded report defines it.
                    webView.loadUrl("javascript:search()");
                }
            });
        }

    }


    @Override
    public void reload() {

    }

    @Override
    protected String getUMengTag() {
        return "main_achievement";
    }

    @Override
    public void startLocate() {

    }

    @Override
    public void stopLocate() {

    }

    @Override
    public void share() {

    }

    @Override
    public void close() {

    }

    @Override
    public void webCallScan() {

    }

    @Override
    public void startVoiceTransform() {

    }

    @Override
    public void stopVoiceTransform() {

    }

    @Override
    public void lookViews(boolean flag, int photoIndex, String photos) {

    }

    @Override
    public void reloadUrl(String url, String mType) {

    }

    @Override
    public void takePhoto() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void setTitle(String titleString) {

    }

    @Override
    public void onWXShareComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onWXShareError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onWebFinished() {

    }

    /**
     * 展示导出图片水印
     */
    @Override
    public void showWaterMark(String waterMark) {

    }

    /**
     * 隐藏导出图片水印
     */
    @Override
    public void hideWaterMark(String waterMark) {

    }

    @Override
    public void setScreenOrientation(int type) {

    }

    @Override
    public void setFilterButton(String text) {

    }

    @Override
    public Context getCustomContext() {
        return null;
    }




    @Override
    public void onStop() {
        super.onStop();
        // Clears the form data, the disk cache and the navigation history each time the fragment
        // stops, so a later refresh fetches the report again.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView=null;
    }
}
