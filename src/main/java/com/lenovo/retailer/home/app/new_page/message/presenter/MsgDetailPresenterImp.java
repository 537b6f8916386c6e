/*
 * Backs the message detail screen with two requests, each checked for connectivity first; offline,
 * error(0) goes to the view and nothing is sent. The detail request sends the view's message id
 * and the user id, shows loading, and hands a parsed DataBean to suggest, or reports error(1).
 * Feedback is filed under the original message id without a loading indicator, and every outcome,
 * including network failure, reaches feedbackResult as a ResultBean.
 */
package com.lenovo.retailer.home.app.new_page.message.presenter;

import android.text.TextUtils;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.message.bean.MsgDetailBean;
import com.lenovo.retailer.home.app.new_page.message.view.MsgView;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import okhttp3.Call;

/**
 * Reads the message id from the view, loads the detail, and files feedback under the original
 * message id.
 */
public class MsgDetailPresenterImp implements MsgDetailPresenter {

    /**
     * Every callback from both requests is delivered to this view.
     */
    private MsgView msgView;

    public MsgDetailPresenterImp(MsgView msgView) {
        this.msgView = msgView;
    }

    @Override
    public void getMsgDetail() {
        if (!NetUtils.isConnected(msgView.getCustomContext())) {
            // Returning before showLoading means the loading indicator never appears when offline.
            msgView.error(0);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("id", msgView.getMsgId());
        params.put("userId", UserManager.getUserId(msgView.getCustomContext()));
        msgView.showLoading();
        OkHttpRequest.getInstance().execute(msgView.getCustomContext(), Api.findUserMsgById, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // Hidden before the result is checked, so both success and error paths clear it.
                msgView.hindLoading();
                if (resultBean != null && "200".equals(resultBean.getCode()) && !TextUtils.isEmpty(resultBean.getData())) {
                    MsgDetailBean.DataBean data = GsonUtils.getBean(resultBean.getData(), MsgDetailBean.DataBean.class);
                    // If the data cannot be turned into a bean, control falls through to error(1).
                    if (data != null) {
                        msgView.suggest(data);
                        return;
                    }
                }
                // Reached for a null response, a code other than "200", empty data or an
                // unparsable body.
                msgView.error(1);
            }

            @Override
            public void onError(Call call, Exception e) {
                msgView.hindLoading();
                msgView.error(1);
            }
        });
    }

    @Override
    public void feedback(String content, String origionalId) {
        if (!NetUtils.isConnected(msgView.getCustomContext())) {
            msgView.error(0);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("origionalId", origionalId);
        params.put("feedBack", content);
        params.put("userId", UserManager.getUserId(msgView.getCustomContext()));
        OkHttpRequest.getInstance().execute(msgView.getCustomContext(), Api.saveFeedBack, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // feedbackResult reads the code, so a missing response is reported as a failure.
                if (resultBean == null) {
                    resultBean = new ResultBean();
                    resultBean.setCode("400");
                }
                msgView.feedbackResult(resultBean);
            }

            @Override
            public void onError(Call call, Exception e) {
                // A network failure is given code "400", so the view handles it like any other
                // refused feedback.
                ResultBean resultBean = new ResultBean();
                resultBean.setCode("400");
                msgView.feedbackResult(resultBean);
            }
        });
    }
}
