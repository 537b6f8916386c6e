/*
 * Callback for parsed ResultBean results whose response and error handlers both do nothing, so
 * subclasses override what they need.
 */
package com.lenovo.smart.retailer.networks;

import com.lenovo.okhttp.callback.Callback;
import com.lenovo.smart.retailer.mbean.ResultBean;

import okhttp3.Call;

public class ResponseCallBack extends Callback<ResultBean> {

	@Override
	public void onResponse(ResultBean bean) {
	}

	@Override
	public void onError(Call call, Exception e) {
	}

}
