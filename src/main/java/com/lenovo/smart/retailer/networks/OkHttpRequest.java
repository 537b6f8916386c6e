/*
 * Entry point for API calls. Each overload joins a base URL with the SApi operation path, installs
 * a new TokenInterceptor bound to the caller's context on the shared OkHttpTool, and passes the
 * raw reply to an onStringCallBack, which parses it before the caller's Callback sees it. Some
 * overloads add an auth header set read from stored preferences, but only when a token is stored.
 * Downloads go through OkHttpService, and file uploads use OkHttpUtils' multipart builder without
 * the interceptor.
 */
package com.lenovo.smart.retailer.networks;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.okhttp.OkHttpService;
import com.lenovo.okhttp.OkHttpTool;
import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.builder.PostFormBuilder;
import com.lenovo.okhttp.callback.Callback;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.config.SApi;
import com.lenovo.smart.retailer.config.SConstants;
import com.lenovo.smart.retailer.mutils.PreferencesUtils;
import com.lenovo.smart.retailer.networks.interceptor.TokenInterceptor;

import java.io.File;
import java.util.List;

public class OkHttpRequest {
	/**
	 * Created on the first call to getInstance and reused after that.
	 */
	private static OkHttpRequest request;

	private OkHttpRequest() {
	}

	public static OkHttpRequest getInstance() {
		if (request == null) {
			request = new OkHttpRequest();
		}
		return request;
	}

	/**
	 * Defaults to POST against the server returned by SConstants.
	 */
	public void execute(Context context, SApi api, RequestParams params, Callback callback) {
		execute(context, api, RequestMethod.POST, params, callback);
	}

	/**
	 * The URL is the server plus api.getOpt(), and no extra header set is passed.
	 */
	public void execute(Context context, SApi api, RequestMethod method, RequestParams params, Callback callback) {
		String server = SConstants.getServer();
		OkHttpTool.getInstance().setInterceptor(new TokenInterceptor(context)).executeCmd(server + api.getOpt(), method, params, new onStringCallBack(context, callback, api));
	}

	public void execute(Context context, String url, SApi api, RequestParams params, Callback callback) {
		execute(context, url, api, params, "", callback);
	}

	/**
	 * Auth headers are sent only when a "mytoken" value is stored. With an empty one headerParams
	 * stays null, so the request carries only params plus appFlag.
	 */
	public void execute(Context context, String url, SApi api, RequestParams params, String tag, Callback callback) {
		RequestParams headerParams = null;
		if (!TextUtils.isEmpty(PreferencesUtils.getStringValue("mytoken", context))) {
			headerParams = new RequestParams();
			headerParams.put("MSP-AppKey", PreferencesUtils.getStringValue("appKey", context));
			System.out.println("MSP-AppKey:" + PreferencesUtils.getStringValue("appKey", context));
			headerParams.put("MSP-AuthKey", PreferencesUtils.getStringValue("authKey", context));
			headerParams.put("token", PreferencesUtils.getStringValue("mytoken", context));
			headerParams.put("tenancyCode", "25");
		}
		// Creates params when null so appFlag can be added. A caller-supplied object is modified
		// in place and keeps appFlag afterwards.
		if(params==null){
			params = new RequestParams();
		}
		params.put("appFlag", "0");
		OkHttpTool.getInstance().setInterceptor(new TokenInterceptor(context)).executeCmd(url + api.getOpt(), RequestMethod.POST, params, headerParams, tag, new onStringCallBack(context, callback, api));
	}

	/**
	 * Uses the same token-gated headers as above, but without tenancyCode, without appFlag, and
	 * with a method the caller picks.
	 */
	public void execute(Context context, String url, SApi api, RequestParams params, RequestMethod method, Callback callback) {
		RequestParams requestParams=null;
		if (!TextUtils.isEmpty(PreferencesUtils.getStringValue("mytoken", context))) {
			requestParams = new RequestParams();
			requestParams.put("MSP-AppKey", PreferencesUtils.getStringValue("appKey", context));
			System.out.println("MSP-AppKey:" + PreferencesUtils.getStringValue("appKey", context));
			requestParams.put("MSP-AuthKey", PreferencesUtils.getStringValue("authKey", context));
			requestParams.put("token", PreferencesUtils.getStringValue("mytoken", context));
		}
		if(params==null){
			params = new RequestParams();
		}
		OkHttpTool.getInstance().setInterceptor(new TokenInterceptor(context)).executeCmd(url + api.getOpt(), method, params, requestParams, "", new onStringCallBack(context, callback, api));

	}
	/**
	 * Sends no stored headers, and params pass through as given, possibly null.
	 */
	public void execute(Context context, String url, SApi api, RequestMethod method, RequestParams params, Callback callback) {
		OkHttpTool.getInstance().setInterceptor(new TokenInterceptor(context)).executeCmd(url + api.getOpt(), method, params, new onStringCallBack(context, callback, api));
	}

	/**
	 * The caller supplies the header set directly, and stored preferences are not read.
	 */
	public void execute(Context context, String url, SApi api, RequestMethod method, RequestParams params, RequestParams headerParams, Callback callback) {
		OkHttpTool.getInstance().setInterceptor(new TokenInterceptor(context)).executeCmd(url + api.getOpt(), method, params, headerParams, "", new onStringCallBack(context, callback, api));
	}

	/**
	 * The url is used as given with no operation path appended; api only reaches the callback for
	 * parsing and logging.
	 */
	public void get(Context context, String url, SApi api, RequestParams params, Callback callback) {
		OkHttpTool.getInstance().setInterceptor(new TokenInterceptor(context)).executeCmd(url, RequestMethod.GET, params, new onStringCallBack(context, callback, api));
	}

	public void download(Context context, String url, String saveDir, String fileName, OkHttpService.OnDownloadListener listenter) {
		OkHttpService.getInstance().setInterceptor(new TokenInterceptor(context)).download(url, saveDir, fileName, listenter);
	}

	//文件上传
	public void postFile(Context context, String url, SApi api,  List<String> files, String tag, RequestParams params, final Callback callback) {
		PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url).params(params);
		// An exception while adding files is printed, and the upload still goes ahead with the
		// files already added.
		try {
			if(files!=null && files.size()>0){
				for (String file : files) {
					// The part's file name is the last '/'-separated segment, so "/sdcard/a/b.jpg"
					// is sent as "b.jpg", and every file shares the field name "uploadfile".
					String[] split = file.split("/");

					postFormBuilder.addFile("uploadfile", split[split.length - 1], new File(file));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (tag != null) {
			postFormBuilder.tag(tag);
		}
		// Connect, read and write timeouts are each 20000 ms.
		postFormBuilder.build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new onStringCallBack(context, callback, api));
	}

}
