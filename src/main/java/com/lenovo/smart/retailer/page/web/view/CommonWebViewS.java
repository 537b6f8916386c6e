/*
 * Declares a smaller web-screen contract on BaseViewS with load-error, scroll-offset, calendar and
 * target-page callbacks. setAchievementTitle is overloaded with and without a sign.
 */
package com.lenovo.smart.retailer.page.web.view;

import com.lenovo.smart.retailer.base.BaseViewS;

/**
 *  JS方法的调用
 */

public interface CommonWebViewS extends BaseViewS {

    void reloadUrl(String url, String sign);

    void loadError();

    void setTitle(String title);

    void share();

    void close();

    void onScroll(int offsetY);

    void setAchievementTitle(String title, String sign);

    void setAchievementTitle(String title);

    void calendarHide();

    void pushTargetPage(String sign);
}
