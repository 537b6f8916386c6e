/*
 * Contract for the payment screen: the presenter starts an order-info or balance-payment request,
 * and the view is first told that network work began, then receives success or error callbacks for
 * that request.
 */
package com.lenovo.productupload.posa.contract;

import com.lenovo.productupload.common.base.BasePresenter;
import com.lenovo.productupload.common.base.BaseView;
import com.lenovo.productupload.posa.bean.BalancePayResult;

public interface POSAContract {

    interface View extends BaseView<JSBridgeContract.Presenter> {
        void balancePaySuccess(BalancePayResult data);

        void balancePayError(String msg);

        void alipaySuccess(String data);

        void alipayError(String msg);

        void startNetWork();
    }

    interface Presenter extends BasePresenter {

        void getOrderInfo(String s);

        void payByBalance(String orderNo,String loginID);
    }
}
