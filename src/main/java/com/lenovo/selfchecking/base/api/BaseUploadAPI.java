/*
 * Base for file uploads run through UploadQueue: a subclass gives the file and the response class.
 * The upload layer then calls onBaseResponse with the raw reply text, or onBaseErrorResponse on
 * failure. Replies are parsed with Gson and handed to the weakly held view, and they are dropped
 * if the view has been collected.
 */
package com.lenovo.selfchecking.base.api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lenovo.base_module_api.RouteServiceManager;
import com.lenovo.base_module_api.UserService;
import com.lenovo.selfchecking.base.debug.L;
import com.lenovo.selfchecking.base.upload.UploadRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseUploadAPI<V, P extends BaseResponseData> extends UploadRequest {
	
	private static final String TAG = "BaseUploadAPI";
	
	private static final String ERROR_MSG = "您的网络不给力啊,请稍后再试~";
	
	public static final int ERROR_CODE_TIMEOUT = 1;
	public static final int ERROR_CODE_SERVER  = 2;
	public static final int ERROR_NETWORK      = 3;
	public static final int ERROR_PARSE        = 4;
	public static final int ERROR_APP          = 100;
	
	private WeakReference<V> mView;

	/**
	 * Resolved once in the constructor, so the headers carry the keys and token that were current
	 * when this object was made.
	 */
	private UserService service;
	
	@Override
	protected abstract File   getFile();
	
	protected abstract Class<P> getResponseDataClazz();
	
	protected abstract void onErrorResponse(V view, int errorCode, String msg);
	
	protected abstract void onResponse(V view, P responseData);
	
	protected BaseUploadAPI(V view) {
		service = (UserService) RouteServiceManager.provide("/service_user/api_user");
		mView = new WeakReference<>(view);
	}

	@Override
	protected Map<String, String> getHeader() {
		Map<String, String> headers = new HashMap<>();
		headers.put("MSP-AppKey", service.getAppKey());
		headers.put("MSP-AuthKey", service.getAuthKey());
		headers.put("token", service.getToken());
		return headers;
	}
	
	@Override
	protected void onBaseErrorResponse(int errorCode, String msg) {
		V view = mView.get();
		if(view == null) return;

		onErrorResponse(view, errorCode, ERROR_MSG);
	}
	
	@Override
	protected void onBaseResponse(String response) {
		L.i(getClass().getName() + "ResponseData: " + response);
		V view = mView.get();
		if(view == null) return;
		
		P responseData;
		try {
			// A syntax error in the reply becomes ERROR_PARSE with the fixed message.
			responseData = new Gson().fromJson(response, getResponseDataClazz());
		} catch (JsonSyntaxException e) {
			onErrorResponse(view, ERROR_PARSE, ERROR_MSG);
			return;
		}
		
		onResponse(view, responseData);
	}
}
