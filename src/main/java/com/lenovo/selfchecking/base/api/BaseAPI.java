/*
 * Base for JSON API calls: a subclass supplies the URL, method, parameter map and response class,
 * and getRequest turns them into a request whose success and error callbacks are this object.
 * Volley errors and replies are mapped into one pair of typed callbacks: onErrorResponse with a
 * code and message, or onResponse with parsed data. Each callback is delivered only while the
 * weakly held view still exists.
 */
package com.lenovo.selfchecking.base.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lenovo.base_module_api.RouteServiceManager;
import com.lenovo.base_module_api.UserService;
import com.lenovo.selfchecking.answer.MyJsonObjectRequest;
import com.lenovo.selfchecking.base.debug.L;
import com.lenovo.selfchecking.base.volley.NetworkError;
import com.lenovo.selfchecking.base.volley.Request;
import com.lenovo.selfchecking.base.volley.Response;
import com.lenovo.selfchecking.base.volley.ServerError;
import com.lenovo.selfchecking.base.volley.TimeoutError;
import com.lenovo.selfchecking.base.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseAPI<V, P extends BaseResponseData> implements Response.ErrorListener, Response.Listener<JSONObject> {

	private static final String TAG = "BaseAPI";

	private static final String ERROR_MSG = "您的网络不给力啊,请稍后再试~";

	public static final int ERROR_CODE_TIMEOUT = 1;   // 超时
	public static final int ERROR_CODE_SERVER  = 2;   // 服务器异常
	public static final int ERROR_NETWORK      = 3;   // 无网络
	public static final int ERROR_PARSE        = 4;   // JsonSyntaxException
	public static final int ERROR_DECODE       = 5;

	public static final int METHOD_GET  = 0;
	public static final int METHOD_POST = 1;

	/**
	 * Held weakly so a pending request does not keep the view alive; once the view is collected,
	 * the callbacks are skipped.
	 */
	private WeakReference<V> mView;

	/**
	 * Set only in getRequest, so getHeader depends on getRequest having run first.
	 */
	private UserService service;

	/**
	 * Subclasses override this to return METHOD_GET.
	 */
	protected int getMethod() {
		return METHOD_POST;
	}

	protected abstract String getAPIUrl();

	protected abstract Map<String, Object> getparams();

	protected abstract Class<P> getResponseDataClazz();

	protected abstract void onErrorResponse(V view, int errorCode, String msg);

	protected abstract void onResponse(V view, P data);

	protected BaseAPI(V view) {
		mView = new WeakReference<>(view);
	}

	public Request getRequest() {
		service = (UserService) RouteServiceManager.provide("/service_user/api_user");
		return new MyJsonObjectRequest(getMethod(), getAPIUrl(), getParams(), this, this);
	}

	protected Map<String, String> getHeader() {
		Map<String, String> headers = new HashMap<>();
		headers.put("Content-Type","application/json");
		headers.put("appkey", service.getAppKey());
		headers.put("authkey", service.getAuthKey());
		return headers;
	}

	/**
	 * Wraps the subclass map in a JSONObject; onResponse calls this again for logging, so
	 * getparams runs once more per reply.
	 */
	protected JSONObject getParams() {

		return new JSONObject(getparams());
	}

	@Override
	final public void onErrorResponse(VolleyError error) {
		String    msg  = ERROR_MSG;
		int errorCode;
		if(error instanceof TimeoutError) {  // 连接超时
			errorCode = ERROR_CODE_TIMEOUT;
			msg = "网络超时 !!!";
		} else if(error instanceof ServerError) {  // 服务器异常
			errorCode = ERROR_CODE_SERVER;
			msg = "服务器异常 !!!";
		} else if(error instanceof NetworkError) {  // 无网络,网络异常
			errorCode = ERROR_NETWORK;
			msg = "无网络 !!!";
		} else {
			// Any other VolleyError type gets code 0 and the generic network message.
			errorCode = 0;
		}

		L.i("onErrorResponse(errorCode/errorMsg): " + errorCode + " / " + msg);

		V view = mView.get();
		if(view == null) return;

		onErrorResponse(view, errorCode, msg);
	}

	@Override
	final public void onResponse(JSONObject jsonObject) {

		Log.e("Json",jsonObject.toString());
		Log.e("request",getParams().toString());

		V view = mView.get();

		if(jsonObject == null || jsonObject.equals("")) {
			L.e("onErrorResponse(errorCode/errorMsg): " + ERROR_PARSE + " / 解密出错 !");
			onErrorResponse(view, ERROR_PARSE, ERROR_MSG);
			return;
		}

		if(view == null) return;

		P pdata;
		try {
			// Parses the whole reply into the subclass's response type.
			pdata = new Gson().fromJson(jsonObject.toString(), getResponseDataClazz());
		} catch(JsonSyntaxException e) {
			L.e("onErrorResponse(errorCode/errorMsg): " + ERROR_PARSE + " / Gson解析异常 !");
			onErrorResponse(view, ERROR_PARSE, ERROR_MSG);
			return;
		}

		// A server-level failure passes the server's own code through, so a reply with code 401
		// and msg "x" reaches onErrorResponse(view, 401, "x"); only 200 counts as success.
		if(pdata.code != 200) {
			L.e("onErrorResponse(errorCode/errorMsg): " + pdata.code + " / " + pdata.msg);
			onErrorResponse(view, pdata.code, pdata.msg);
			return;
		}

		onResponse(view, pdata);
	}
}
