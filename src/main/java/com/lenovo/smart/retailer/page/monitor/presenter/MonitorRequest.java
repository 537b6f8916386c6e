/*
 * Shared helper for the monitor presenters. Every call becomes a POST to SConstants.getServer(),
 * with the signed-in user's token sent as a header and the result handed to the caller's callback.
 */
package com.lenovo.smart.retailer.page.monitor.presenter;

import android.content.Context;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.smart.retailer.config.SApi;
import com.lenovo.smart.retailer.config.SConstants;
import com.lenovo.smart.retailer.networks.OkHttpRequest;
import com.lenovo.smart.retailer.networks.ResponseCallBack;

/**
 * A monitor request: a form POST to the module's server with the signed-in user's token.
 */
final class MonitorRequest {

    /**
     * Private constructor, because the class holds only a static method.
     */
    private MonitorRequest() {
    }

    static void post(Context context, SApi api, RequestParams params, ResponseCallBack callBack) {
        RequestParams header = new RequestParams();
        header.put("token", UserManager.getToken(context));
        OkHttpRequest.getInstance().execute(context, SConstants.getServer(), api, RequestMethod.POST, params, header, callBack);
    }
}
