/*
 * Each bridge call is first checked against the screen type and then against the page shown.
 * Reading the page URL needs the main thread, so ownPage runs it there and blocks the calling
 * bridge thread until it has the answer. Actions are then wrapped as an Action and posted to the
 * main thread, while the three getters call CommonWebView on the bridge thread. The activity,
 * screen and web view are fixed at construction and shared by all calls.
 */
package com.lenovo.smart.retailer.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lenovo.retailer.home.app.new_page.web.view.CommonWebView;
import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.config.Constants;

import java.util.concurrent.FutureTask;

/**
 * The "retailer" object that app web pages call, e.g. retailer.takePhoto(). Each call goes to
 * the screen's CommonWebView method of the same name, on the main thread; the getters answer
 * directly. Screens that are only a BaseView (the achievement page) get no actions. Only pages of
 * the app's own servers (Constants.isOwnPage) are served: on any other page an action does
 * nothing and a getter answers "".
 */
public class JavaScriptInterface {

    /**
     * Used to reach the main thread and to see whether the screen is finishing.
     */
    private final Activity activity;
    private final BaseView baseView;
    /**
     * Only read for its current URL, in ownPage.
     */
    private final WebView webView;

    public JavaScriptInterface(Activity activity, BaseView baseView, WebView webView) {
        this.activity = activity;
        this.baseView = baseView;
        this.webView = webView;
    }

    /** Whether the web view shows a page of the app's own servers; the web view answers on the main thread. */
    private boolean ownPage() {
        // getUrl is called inside the task, so it runs when the main thread executes the task, not
        // here.
        FutureTask<Boolean> page = new FutureTask<>(() -> Constants.isOwnPage(webView.getUrl()));
        activity.runOnUiThread(page);
        try {
            // get() blocks the calling thread until the main thread has run the task; bridge
            // methods are called by the WebView on a background thread, not the main thread.
            return page.get();
        } catch (Exception e) {
            // An interrupted wait or an exception from isOwnPage counts as a foreign page, so the
            // action is dropped and a getter answers "".
            return false;
        }
    }

    /**
     * One step to run against the screen, so each bridge method needs only a lambda or method
     * reference.
     */
    private interface Action {
        void run(CommonWebView view);
    }

    private void post(final Action action) {
        // The cheap checks come first, and ownPage, which waits for the main thread, runs only
        // when they pass; a null or finishing activity drops the call.
        if (!(baseView instanceof CommonWebView) || activity == null || activity.isFinishing() || !ownPage()) {
            return;
        }
        final CommonWebView view = (CommonWebView) baseView;
        // The action runs later on the main thread, and the bridge method has already returned to
        // the page, so actions give no result back.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                action.run(view);
            }
        });
    }

    @JavascriptInterface
    public String getUserInfoWithQROrBarCode() {
        // The check and the call run on the bridge thread; the instanceof test comes before
        // ownPage, so a plain BaseView answers "" without the main-thread round trip.
        return baseView instanceof CommonWebView && ownPage() ? ((CommonWebView) baseView).getUserInfoWithQROrBarCode() : "";
    }

    @JavascriptInterface
    public String getUserInfoWithBarCode() {
        return baseView instanceof CommonWebView && ownPage() ? ((CommonWebView) baseView).getUserInfoWithBarCode() : "";
    }

    @JavascriptInterface
    public String getExtentProtectQRInfo() {
        return baseView instanceof CommonWebView && ownPage() ? ((CommonWebView) baseView).getExtentProtectQRInfo() : "";
    }

    @JavascriptInterface
    public void setScreenOrientation(final int orientation) {
        post(view -> view.setScreenOrientation(orientation));
    }

    @JavascriptInterface
    public void setFilterButton(final String resource) {
        post(view -> view.setFilterButton(resource));
    }

    @JavascriptInterface
    public void close() {
        post(CommonWebView::close);
    }

    @JavascriptInterface
    public void takePhoto4Review(final String salePlaceData) {
        post(view -> view.takePhoto4Review(salePlaceData));
    }

    @JavascriptInterface
    public void share() {
        post(CommonWebView::share);
    }

    @JavascriptInterface
    public void startLocate() {
        post(CommonWebView::startLocate);
    }

    @JavascriptInterface
    public void stopLocate() {
        post(CommonWebView::stopLocate);
    }

    @JavascriptInterface
    public void startPoiMap(final String province, final String city) {
        post(view -> view.startPoiMap(province, city));
    }

    @JavascriptInterface
    public void pushFromYBHXToThird(final String json) {
        post(view -> view.pushFromYBHXToThird(json));
    }

    @JavascriptInterface
    public void pushYBHX(final String json) {
        post(view -> view.pushYBHX(json));
    }

    @JavascriptInterface
    public void takePhoto() {
        post(CommonWebView::takePhoto);
    }

    @JavascriptInterface
    public void showOrHiddenNavBar(final boolean isShow) {
        post(view -> view.showOrHiddenNavBar(isShow));
    }

    @JavascriptInterface
    public void showOrHiddenTitleBar(final boolean isHiddenBar) {
        post(view -> view.showOrHiddenTitleBar(isHiddenBar));
    }

    /**
     * The own-page check concerns the page now shown; url and filename reach CommonWebView as
     * given.
     */
    @JavascriptInterface
    public void reloadUrl(final String url, final String filename) {
        post(view -> view.reloadUrl(url, filename));
    }

    @JavascriptInterface
    public void checkToken() {
        post(CommonWebView::checkToken);
    }

    @JavascriptInterface
    public void reload() {
        post(CommonWebView::reload);
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        post(view -> view.setTitle(title));
    }

    @JavascriptInterface
    public void jumpDistribution(final String type, final String path, final String params) {
        post(view -> view.jumpDistribution(type, path, params));
    }

    @JavascriptInterface
    public void multiCodeScan() {
        post(CommonWebView::multiCodeScan);
    }

    @JavascriptInterface
    public void scanThirdSN() {
        post(CommonWebView::scanThirdSN);
    }

    @JavascriptInterface
    public void lookViews(final boolean isShow, final int isTop, final String viewsCount) {
        post(view -> view.lookViews(isShow, isTop, viewsCount));
    }

    @JavascriptInterface
    public void lookFiles(final String fileUrl, final String fileName) {
        post(view -> view.lookFiles(fileUrl, fileName));
    }

    @JavascriptInterface
    public void showWaterMark(final String tag) {
        post(view -> view.showWaterMark(tag));
    }

    @JavascriptInterface
    public void hideWaterMark(final String tag) {
        post(view -> view.hideWaterMark(tag));
    }

    @JavascriptInterface
    public void changeStatusColor(final String color) {
        post(view -> view.changeStatusColor(color));
    }

    @JavascriptInterface
    public void changeStatusContentColor(final boolean isDark) {
        post(view -> view.changeStatusContentColor(isDark));
    }

    @JavascriptInterface
    public void goBrowser(final String url) {
        post(view -> view.goBrowser(url));
    }

    @JavascriptInterface
    public void startVoiceTransform() {
        post(CommonWebView::startVoiceTransform);
    }

    @JavascriptInterface
    public void stopVoiceTransform() {
        post(CommonWebView::stopVoiceTransform);
    }

    @JavascriptInterface
    public void webCallScan() {
        post(CommonWebView::webCallScan);
    }

    /**
     * Two overloads, with and without isNeedBack, each forwarded to the CommonWebView method with
     * the same parameters.
     */
    @JavascriptInterface
    public void webCallNormalScan(final boolean isNeedBack) {
        post(view -> view.webCallNormalScan(isNeedBack));
    }

    @JavascriptInterface
    public void webCallNormalScan() {
        post(CommonWebView::webCallNormalScan);
    }

    @JavascriptInterface
    public void webScan() {
        post(CommonWebView::webScan);
    }
}
