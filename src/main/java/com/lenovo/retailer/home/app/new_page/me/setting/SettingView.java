/*
 * Callbacks through which settings logic reports the header image URL, a successful logout, and
 * whether a save succeeded or failed.
 */
package com.lenovo.retailer.home.app.new_page.me.setting;

import com.lenovo.smart.retailer.base.BaseView;

public interface SettingView extends BaseView {
    void headerUrl(String headUrl);

    void loginOutSuccess();

    void saveSuccess();

    void saveFail();
}
