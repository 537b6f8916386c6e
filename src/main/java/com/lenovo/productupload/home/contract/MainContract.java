/*
 * Pairs a home-screen presenter, which asks for coupon details by id and hash, with a view that
 * shows and hides loading and receives a code plus a Bundle.
 */
package com.lenovo.productupload.home.contract;

import android.os.Bundle;

import com.lenovo.productupload.common.base.BasePresenter;
import com.lenovo.productupload.common.base.BaseView;

public interface MainContract {
    interface Presenter extends BasePresenter {
        public void getCouponInfo(String couponId, String hashStr);

    }

    interface View extends BaseView<Presenter> {
        void showLoading();
        void dismissLoading();
        void callbackWithData(int hasCode, Bundle bundle);

    }
}
