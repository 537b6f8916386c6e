/*
 * Declares what a web-page screen must offer on top of BaseView, so code driving the page can call
 * it without knowing the concrete screen. The calls cover returning scan-related info strings,
 * orientation and bar or title visibility, navigation and reloads, photo, scan, location, voice
 * and file actions, watermark and status-bar styling, and callbacks for a share's result.
 */
package com.lenovo.retailer.home.app.new_page.web.view;

import cn.sharesdk.framework.Platform;

import com.lenovo.smart.retailer.base.BaseView;

import java.util.HashMap;

public interface CommonWebView extends BaseView {
    String getUserInfoWithQROrBarCode();

    String getUserInfoWithBarCode();

    String getExtentProtectQRInfo();

    void setScreenOrientation(int orientation);

    void setFilterButton(String resource);

    void close();

    void takePhoto4Review(String url);

    void share();

    void startLocate();

    void stopLocate();

    void startPoiMap(String lat, String lng);

    void pushFromYBHXToThird(String json);

    void pushYBHX(String json);

    void takePhoto();

    void showOrHiddenNavBar(boolean show);

    void showOrHiddenTitleBar(boolean show);

    /**
     * Takes a JSON string alongside the URL, unlike reload, which takes no arguments.
     */
    void reloadUrl(String url, String jsonData);

    void checkToken();

    void reload();

    void setTitle(String title);

    void jumpDistribution(String orderId, String distributionCenterId, String navFlag);

    void multiCodeScan();

    void scanThirdSN();

    void lookViews(boolean b, int currentIndex, String url);

    void lookFiles(String fileMd5, String fileName);

    void showWaterMark(String mark);

    void hideWaterMark(String mark);

    void changeStatusColor(String color);

    void changeStatusContentColor(boolean dark);

    void onWebFinished();

    /**
     * The two share callbacks pair up: completion receives the platform, share way and result map,
     * while the error variant receives a throwable instead.
     */
    void onWXShareComplete(Platform platform, int shareWay, HashMap<String, Object> hashMap);

    void onWXShareError(Platform platform, int shareWay, Throwable throwable);

    void goBrowser(String uri);

    void startVoiceTransform();

    void stopVoiceTransform();

    void webCallScan();

    /**
     * Overloaded with the no-argument form two declarations below.
     */
    void webCallNormalScan(boolean isDoType);

    void webCallNormalScan();

    void webScan();
}
