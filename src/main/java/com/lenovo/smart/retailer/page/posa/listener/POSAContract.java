/*
 * Pairs the presenter and view roles for POSA order payment. The presenter fetches order info, or
 * pays by balance with a password. The view is told when a request starts and whether the order
 * info or the balance payment succeeded or failed.
 */
package com.lenovo.smart.retailer.page.posa.listener;

import com.lenovo.productupload.common.base.BasePresenter;
import com.lenovo.productupload.common.base.BaseView;
import com.lenovo.productupload.posa.bean.BalancePayResult;
import com.lenovo.productupload.posa.contract.JSBridgeContract;

public interface POSAContract {

    interface Presenter extends BasePresenter {

        void getOrderInfo(String orderId);

        void payByBalance(String orderId, String payPassword);
    }

    interface View extends BaseView<JSBridgeContract.Presenter> {

        void alipaySuccess(String orderInfo);

        void alipayError(String message);

        /**
         * 可用金支付回调
         *
         * @param payResult 支付结果
         */
        void balancePaySuccess(BalancePayResult payResult);

        /**
         * 可用金支付回调
         */
        void balancePayError(String error);

        void startNetWork();


    }


}
