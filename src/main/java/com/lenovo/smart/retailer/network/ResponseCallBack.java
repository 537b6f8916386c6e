/*
 * A no-op callback for ResultBean requests that accepts and discards both errors and responses.
 */
package com.lenovo.smart.retailer.network;

import com.lenovo.okhttp.callback.Callback;
import com.lenovo.smart.retailer.bean.ResultBean;

import okhttp3.Call;

public class ResponseCallBack extends Callback<ResultBean> {

    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(ResultBean response) {

    }
}
