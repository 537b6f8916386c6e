/*
 * Sends message requests through the shared OkHttpRequest and reports to the MessageView given at
 * construction. getNetMessageByType sends a GET to Api.MESSAGE_LIST on the base server, with type,
 * page number, page size and sort as string parameters. Each of its callback paths calls
 * messageResult once: with the data string on a 200 code and non-empty data, otherwise with null.
 * setIsRead sends a PUT and calls messageRead only on a 200 code. It overrides only onResponse, so
 * nothing in this class reaches the view when that request fails.
 */
package com.lenovo.smart.retailer.page.message.presenter;

import android.text.TextUtils;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.message.view.MessageView;

import okhttp3.Call;

/**
 * Message list requests. messageResult gets the type and the data JSON (a list of
 * MessageListBean), or null when the request fails; messageRead gets the type once it is marked
 * read.
 */
public class MessagePresenterImp implements MessagePresenter {
    /**
     * Api.MESSAGE_READ is a bare "isRead"; it sits beside MESSAGE_LIST's findUserMsg.
     */
    private static final String MESSAGE_PATH = "/retail-family-app/message/v1/";

    /**
     * Gives each request its context and receives both kinds of result; the anonymous callbacks
     * reach the view through this field.
     */
    private MessageView messageView;

    public MessagePresenterImp(MessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void getNetMessageByType(final int msgTypeCode, int pageNum, int pageSize, int sort) {
        // All four values go as strings, e.g. type 3, page 1, size 20, sort 0 become "3", "1",
        // "20" and "0".
        RequestParams params = new RequestParams();
        params.put("msgTypeCode", String.valueOf(msgTypeCode));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sort", String.valueOf(sort));
        OkHttpRequest.getInstance().execute(messageView.getCustomContext(), Constants.getServer(), Api.MESSAGE_LIST, params, RequestMethod.GET, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // A 200 code with empty data is handled like a failure, so the view gets null in
                // both cases.
                if (resultBean != null && "200".equals(resultBean.getCode()) && !TextUtils.isEmpty(resultBean.getData())) {
                    messageView.messageResult(msgTypeCode, resultBean.getData());
                } else {
                    messageView.messageResult(msgTypeCode, null);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A network error reports the same null as a bad answer, tagged with the type
                // captured from the final parameter.
                messageView.messageResult(msgTypeCode, null);
            }
        });
    }

    @Override
    public void setIsRead(final int msgTypeCode) {
        RequestParams params = new RequestParams();
        params.put("msgTypeCode", String.valueOf(msgTypeCode));
        // The list request uses the server base alone, while this one joins MESSAGE_PATH to it and
        // uses PUT instead of GET.
        OkHttpRequest.getInstance().execute(messageView.getCustomContext(), Constants.getServer() + MESSAGE_PATH, Api.MESSAGE_READ, params, RequestMethod.PUT, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // Only a 200 code triggers messageRead; other codes and a null result are dropped
                // without a callback.
                if (resultBean != null && "200".equals(resultBean.getCode())) {
                    messageView.messageRead(msgTypeCode);
                }
            }
        });
    }
}
