/*
 * Callback contract a view implements so its caller can deliver banner lists and new-banner lists
 * with an error message, signal an unread-count result, and obtain a Context.
 */
package com.lenovo.retailer.home.app.new_page.main.work.view;

import android.content.Context;

import com.lenovo.retailer.home.app.new_page.main.work.bean.BannerInfo;
import com.lenovo.retailer.home.app.new_page.main.work.bean.NewBannerInfo;

import java.util.List;

public interface HomeWork {
    void bannerResult(String error_msg, List<BannerInfo> bannerInfos);

    void newBannerResult(String error_msg, List<NewBannerInfo> newBannerInfos);

    void getNotReadShopSubscribeMsgCountResult();

    Context getContext();
}
