/*
 * Turns a card's address and query string into a GET request and reports the answer to one
 * DataViewCall. loadSingleData builds the full address, splits the query into decoded parameters
 * and sends them. On an answer with code "200" and data that is a JSON array, it calls
 * callBackResult with SUCCESS and the data string. Otherwise it calls it with FAIL and either the
 * server's message, null or the exception's message.
 */
package com.lenovo.retailer.home.app.new_page.main.home.function.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.main.home.function.listener.DataViewCall;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.StringUtils;

import okhttp3.Call;

/**
 * Loads the rows of one data card. The figures belong to the active shop, which the request
 * carries in its shop header.
 */
public class DataPresenterImpl {

    public static final int SUCCESS = 0;
    public static final int FAIL = 1;

    private DataViewCall viewCall;

    public DataPresenterImpl(DataViewCall viewCall) {
        this.viewCall = viewCall;
    }

    /**
     * url is a full address or a path on the server; params is a query string ("a=1&b=2", values
     * percent-encoded).
     */
    public void loadSingleData(Context context, String url, String params) {
        // For example, "api/card" gets a "/" inserted between the server base and itself, while
        // "/api/card" is appended as it is. A full http or https address is used unchanged, which
        // is why the path argument below is Api.EMPTY.
        String address = url.startsWith("http://") || url.startsWith("https://") ? url : Constants.getServer() + (url.startsWith("/") ? "" : "/") + url;
        RequestParams requestParams = new RequestParams();
        if (!TextUtils.isEmpty(params)) {
            for (String pair : params.split("&")) {
                int index = pair.indexOf('=');
                // A pair is kept only when it has a key before its first '='. So "a" and "=1" are
                // dropped, "a=" gives an empty value, "t=a=b" gives t = "a=b", and "b=x%20y"
                // becomes b = "x y".
                if (index > 0) {
                    requestParams.put(pair.substring(0, index), Uri.decode(pair.substring(index + 1)));
                }
            }
        }
        OkHttpRequest.getInstance().execute(context, address, Api.EMPTY, requestParams, RequestMethod.GET, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && "200".equals(resultBean.getCode()) && StringUtils.isJsonArray(resultBean.getData())) {
                    viewCall.callBackResult(SUCCESS, resultBean.getData());
                } else {
                    viewCall.callBackResult(FAIL, resultBean == null ? null : resultBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                viewCall.callBackResult(FAIL, e.getMessage());
            }
        });
    }
}
