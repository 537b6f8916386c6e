package com.lenovo.retailer.home.app.new_page.web.view;

import cn.sharesdk.framework.Platform;

import com.lenovo.smart.retailer.base.BaseView;

import java.util.HashMap;

/**
 * Screen-side operations of a web page host, on top of BaseView. Only the three getters return a
 * value, so their results reach the caller directly; every other method is an action with no
 * result.
 */
public interface CommonWebView extends BaseView {
    String getUserInfoWithQROrBarCode();

    String getUserInfoWithBarCode();

    String getExtentProtectQRInfo();

    void setScreenOrientation(int orientation);

    void setFilterButton(String resource);

    void close();

    void takePhoto4Review(String salePlaceData);

    void share();

    void startLocate();

    void stopLocate();

    void startPoiMap(String province, String city);

    void pushFromYBHXToThird(String json);

    void pushYBHX(String json);

    void takePhoto();

    void showOrHiddenNavBar(boolean isShow);

    void showOrHiddenTitleBar(boolean isHiddenBar);

    void reloadUrl(String url, String filename);

    void checkToken();

    void reload();

    void setTitle(String title);

    void jumpDistribution(String type, String path, String params);

    void multiCodeScan();

    void scanThirdSN();

    void lookViews(boolean isShow, int isTop, String viewsCount);

    void lookFiles(String fileUrl, String fileName);

    void showWaterMark(String tag);

    void hideWaterMark(String tag);

    void changeStatusColor(String color);

    void changeStatusContentColor(boolean isDark);

    void onWebFinished();

    /**
     * Share outcome callbacks. Success and failure both receive the same platform and shareWay
     * pair, and only the success path gets a result map.
     */
    void onWXShareComplete(Platform platform, int shareWay, HashMap<String, Object> hashMap);

    void onWXShareError(Platform platform, int shareWay, Throwable throwable);

    void goBrowser(String url);

    void startVoiceTransform();

    void stopVoiceTransform();

    void webCallScan();

    void webCallNormalScan(boolean isNeedBack);

    /**
     * Overload without the isNeedBack flag: the scanned code comes back to the page.
     */
    void webCallNormalScan();

    void webScan();
}
