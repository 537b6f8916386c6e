package com.lenovo.retailer.home.app.new_page.main.me.view;

import android.graphics.Bitmap;

import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.retailer.home.app.new_page.main.me.bean.VitalityBean;
import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.login.bean.IntegralBean;

/**
 * Result callbacks of the personal center (MeFragment, MeNewFragment): the callbacks of the older
 * com.lenovo.smart.retailer.page.main.me.view.MeView plus the excitation amount and the user's
 * tags (JSON).
 */
public interface MeView extends BaseView {

    void userInfoResult(UserBean bean);

    void integralResult(IntegralBean integralBean);

    void vitalityResult(VitalityBean vitalityBean);

    void storeQRCodeResult(String result);

    void personalQRCodeResult(String result);

    void smallProgramQRCodeResult(Bitmap bitmap);

    void myExcitationResult(double result);

    void userTaginfo(String result);
}
