/*
 * Callbacks a presenter uses to report user-info, avatar, logout and profile-save results to its
 * screen; ModifyUserInfoActivity acts only on saveSuccess and saveFail.
 */
package com.lenovo.smart.retailer.page.me.setting;

import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.smart.retailer.base.BaseView;

public interface SettingView extends BaseView {
    /**
     * 用户数据结果回调
     *
     * @param bean
     */
    void userInfoResult(UserBean bean);

    /**
     * 修改头像结果
     *
     * @param result
     */
    void headerUrl(String result);

    /**
     * 退录成功
     */
    void loginOutSuccess();

    /**
     * 退录失败
     */
    void loginOutFail();

    /**
     * 保存成功
     */
    void saveSuccess();

    /**
     * 保存失败
     */
    void saveFail();
}
