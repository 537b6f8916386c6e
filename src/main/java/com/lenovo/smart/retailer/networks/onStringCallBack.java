/*
 * Turns raw string replies into calls on the app's Callback: onResponse parses the text into a
 * ResultBean and forwards it, onError forwards failures, and progress is passed straight through.
 * Codes 401, 403, 405, 406, 409 and 410 are treated as a session problem and send a broadcast with
 * action "com.lenovo.ratail". In that case onError skips the caller entirely, while onResponse
 * hands it null. The SApi picks the class the reply is parsed as and labels log lines.
 */
package com.lenovo.smart.retailer.networks;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lenovo.okhttp.callback.Callback;
import com.lenovo.okhttp.callback.StringCallback;
import com.lenovo.smart.retailer.config.SApi;
import com.lenovo.smart.retailer.mbean.ResultBean;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class onStringCallBack extends StringCallback {
	protected Callback callBack;
	protected SApi api;
	protected Context context;

	public onStringCallBack(Context context, Callback callBack, SApi api) {
		this.callBack = callBack;
		this.api = api;
		this.context = context;
	}

	@Override
	public void onError(Call call, Exception e) {
		Log.d("onLoginStatusError1", String.valueOf(e.getMessage()));
		System.out.println(api.getOpt() + "=====" + e.getMessage());

		// Matching is by substring, so any message that merely contains, say, "410" also triggers
		// the broadcast. A null message always goes to the caller.
		if (e.getMessage() != null && (e.getMessage().contains("401") || (e.getMessage().contains("403"))
				|| (e.getMessage().contains("405")) || (e.getMessage().contains("406")) || (e.getMessage().contains("409"))
				|| (e.getMessage().contains("410")))) {
			Intent intent = new Intent();
			intent.setAction("com.lenovo.ratail");
			context.sendBroadcast(intent);
		} else {
			callBack.onError(call, e);
		}
	}

	@Override
	public void onResponse(String json) {
		ResultBean bean = null;
		try {
			bean = parseJson(json, getJsonClassByApi(api));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The caller receives null when the text is not JSON or carries a session code.
		callBack.onResponse(bean);
	}


	private ResultBean parseJson(String json, Class<? extends ResultBean> clazz) throws JSONException {
		JSONObject jsonObject = null;
		try {
			JsonElement parse = new JsonParser().parse(json);
			// A top-level array skips field extraction and keeps only the raw text.
			if (parse.isJsonArray()) {
				ResultBean bean = new ResultBean();
				bean.setJson(json);
				return bean;
			} else if (parse.isJsonObject()) {
				jsonObject = new JSONObject(json);
			}
		} catch (Exception e) {
			// When Gson cannot parse the text, org.json gets a second try, and if that also fails
			// the result is null.
			try {
				jsonObject = new JSONObject(json);
			} catch (JSONException e1) {
				return null;
			}
		}
		// Reached for a JSON element that is neither array nor object, such as a bare string or
		// number.
		if (jsonObject == null) {
			ResultBean bean = new ResultBean();
			bean.setJson(json);
			return bean;
		}
		String code;
		String status;
		String error;
		String data;
		String msg;
		String crmsessionid;
		long time;
		// optString yields "" and optLong yields 0 for missing keys, so absent fields never throw.
		code = jsonObject.optString("code");
		status = jsonObject.optString("status");
		error = jsonObject.optString("error");
		data = jsonObject.optString("data");
		msg = jsonObject.optString("msg");
		crmsessionid = jsonObject.optString("crmsessionid");
		time = jsonObject.optLong("time");
		Log.d("onLoginStatusError1", code);
		// Unlike onError, this broadcast carries msg as an extra.
		if (code.equals("401") || (code.equals("403"))
				|| (code.equals("405")) || (code.equals("406")) || (code.equals("409"))
				|| (code.equals("410"))) {
			Intent intent = new Intent();
			intent.setAction("com.lenovo.ratail");
			intent.putExtra("msg", msg);
			context.sendBroadcast(intent);
			return null;
		} else if (clazz == ResultBean.class) {
			// Example: code "" with status "200" sets code to "200", and code "0" stays "0"
			// whatever status holds.
			ResultBean bean = new ResultBean();
			// Fall back to "status" when "code" is absent
			if (!TextUtils.isEmpty(code) || TextUtils.isEmpty(status)) {
				bean.setCode(code);
			} else {
				bean.setCode(status);
			}
			bean.setError(error);
			bean.setData(data);

			bean.setMsg(msg);
			bean.setTime(time);
			bean.setJson(json);
			bean.setCrmsessionid(crmsessionid);
			return bean;
		} else {
			ResultBean bean = new ResultBean();
			bean.setJson(json);
			return bean;
		}
	}

	@Override
	public void inProgress(float progress) {
		super.inProgress(progress);
		callBack.inProgress(progress);
	}

	/**
	 * Each SApi declares the class its reply should be parsed as.
	 */
	private static Class<? extends ResultBean> getJsonClassByApi(SApi api) {
		return api.getClazz();
	}
}
