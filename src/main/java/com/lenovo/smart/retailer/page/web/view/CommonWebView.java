/*
 * Declares the callbacks that a web-page screen built on BaseView must provide. Through them, code
 * driving the page can reload a URL, show or hide a watermark, take photos, convert voice, change
 * orientation, set the title, share, scan and start or stop locating.
 */
package com.lenovo.smart.retailer.page.web.view;

import cn.sharesdk.framework.Platform;

import com.lenovo.smart.retailer.base.BaseView;

import java.util.HashMap;

/**
 *  JS方法的调用
 */

public interface CommonWebView extends BaseView {

    void reloadUrl(String url, String sign);

    void hideWaterMark(String path);

    void lookViews(boolean flag,int indexPage,String url);

    void takePhoto();

    void startVoiceTransform();

    //停止语音转换
    void stopVoiceTransform();

    void setScreenOrientation(int screenOrientation);

    void setTitle(String title);

    void share();

    void reload();

    void close();

    void webCallScan();

    void showWaterMark(String sign);

    void onWebFinished();

    /**
     * Uses ShareSDK's Platform type, so implementers receive the sharing platform together with an
     * int code and a result map.
     */
    void onWXShareComplete(Platform platform, int i, HashMap<String,Object> content);

    void onWXShareError(Platform platform, int i, Throwable throwable);

    void setFilterButton(String s);

    void startLocate();

    void stopLocate();
}
