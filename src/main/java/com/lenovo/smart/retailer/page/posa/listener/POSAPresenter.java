/*
 * Drives the POSA view by forwarding order and balance-payment requests to a POSAImpl and mapping
 * its results onto view callbacks. Each request first calls startNetWork; then the subscriber
 * invokes one of the view's success or error methods.
 */
package com.lenovo.smart.retailer.page.posa.listener;

import android.text.TextUtils;

import com.lenovo.productupload.posa.bean.BalancePayResult;
import com.lenovo.productupload.posa.modle.CommSubscriber;
import com.lenovo.productupload.posa.modle.POSAImpl;

public class POSAPresenter implements POSAContract.Presenter {

    private POSAContract.View view;
    /**
     * Created once in the constructor and reused for every request this presenter makes.
     */
    private POSAImpl iposa;

    public POSAPresenter(POSAContract.View view) {
        this.view = view;
        iposa = new POSAImpl();
    }

    @Override
    public void start() {

    }


    @Override
    public void getOrderInfo(String orderId) {
        view.startNetWork();
        iposa.getOrderInfo(orderId, new CommSubscriber<String>() {
            @Override
            public void onError(String e) {
                view.alipayError(e);
            }

            @Override
            public void onNext(String data) {
                super.onNext(data);
                // An empty order string counts as a failure and shows a fixed retry message
                // instead of reaching alipaySuccess.
                if (TextUtils.isEmpty(data)) {
                    view.alipayError("获取订单数据失败,请刷新重试");
                } else {
                    view.alipaySuccess(data);
                }

            }
        });
    }

    @Override
    public void payByBalance(String orderId, String payPassword) {
        view.startNetWork();
        iposa.payByBalance(orderId, payPassword, new CommSubscriber<BalancePayResult>() {
            @Override
            public void onError(String e) {
                // Subscriber errors here are reported through alipayError, while rejected payments
                // below use balancePayError.
                view.alipayError(e);
            }

            @Override
            public void onNext(BalancePayResult data) {
                super.onNext(data);
                // Only code 200 counts as paid. Any other code reports the server message, or a
                // fixed fallback text when that message is empty.
                if (data.getCode() == 200) {
                    view.balancePaySuccess(data);
                } else {
                    if (TextUtils.isEmpty(data.getMessage())) {
                        data.setMessage("可用金支付失败");
                    }
                    view.balancePayError(data.getMessage());
                }
            }
        });
    }


}
