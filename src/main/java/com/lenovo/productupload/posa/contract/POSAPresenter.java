/*
 * Drives the payment screen by forwarding requests to POSAImpl and turning its results into view
 * callbacks. Each request calls startNetWork first, then subscribes a CommSubscriber. Its onError
 * passes the already readable message on, and its onNext runs the shared status check before
 * choosing success or error.
 */
package com.lenovo.productupload.posa.contract;

import android.text.TextUtils;

import com.lenovo.productupload.posa.bean.BalancePayResult;
import com.lenovo.productupload.posa.modle.CommSubscriber;
import com.lenovo.productupload.posa.modle.POSAImpl;

public class POSAPresenter implements POSAContract.Presenter{

    private POSAContract.View view;
    private POSAImpl iposa;
    public POSAPresenter(POSAContract.View view){
        this.view=view;
        iposa=new POSAImpl();
    }

    @Override
    public void getOrderInfo(String orderNo) {
        view.startNetWork();
        iposa.getOrderInfo(orderNo,new CommSubscriber<String>() {

            @Override
            public void onError(String s) {
                view.alipayError(s);
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                // POSAImpl returns an empty string for any non-200 status or unreadable reply, so
                // an empty value here counts as a failed order lookup.
                if(TextUtils.isEmpty(s)){
                    view.alipayError("获取订单数据失败，请刷新重试");
                }else {
                    view.alipaySuccess(s);
                }
            }
        });
    }

    @Override
    public void payByBalance(String orderNo, String loginID) {
        view.startNetWork();
        iposa.payByBalance(orderNo,loginID,new CommSubscriber<BalancePayResult>() {
            @Override
            public void onError(String s) {
                view.balancePayError(s);
            }

            @Override
            public void onNext(BalancePayResult data) {
                super.onNext(data);
                if(data.getCode()==200){
                    view.balancePaySuccess(data);
                }else {
                    // A result that is not code 200 may carry no message text, so a fixed fallback
                    // is stored before the error is shown.
                    if(TextUtils.isEmpty(data.getMessage())){
                        data.setMessage("可用金支付失败");
                    }
                    view.balancePayError(data.getMessage());
                }
            }
        });
    }

    @Override
    public void start() {

    }
}
