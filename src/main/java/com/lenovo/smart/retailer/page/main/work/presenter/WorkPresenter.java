/*
 * Work-tab presenter contract: banners, points-shop sign-on, forced-read messages, and ad and
 * share logging requests.
 */
package com.lenovo.smart.retailer.page.main.work.presenter;

import android.content.Context;

import com.lenovo.okhttp.request.RequestParams;

public interface WorkPresenter {

    void loadBanner(String param);

    void pointSSO();

    void getUserForceMsg();

    void addAdLog(String adId);

    void addShareLog(RequestParams params, Context context);

}
