/*
 * Callback contract for the profile screen: a presenter delivers user info, points, vitality,
 * store and personal QR code strings, and the small-program QR code as a bitmap.
 */
package com.lenovo.smart.retailer.page.main.me.view;

import android.graphics.Bitmap;

import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.login.bean.IntegralBean;
import com.lenovo.smart.retailer.page.main.me.bean.VitalityBean;

public interface MeView extends BaseView {

    void userInfoResult(UserBean bean);

    void integralResult(IntegralBean integralBean);

    void vitalityResult(VitalityBean vitalityBean);

    void storeQRCodeResult(String result);

    void personalQRCodeResult(String result);

    void smallProgramQRCodeResult(Bitmap bitmap);
}
