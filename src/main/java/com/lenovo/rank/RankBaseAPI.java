/*
 * Provides the base for HTTP calls whose JSON body Gson parses into a BaseResponseData subclass,
 * with results delivered to a weakly held view. getRequest builds a StringRequest from the method,
 * the URL plus an encoded query string, headers and params, and registers this object as both
 * success and error listener. onResponse treats an empty body, a JSON syntax error or a code other
 * than 200 as an error. onErrorResponse maps timeout, server and network failures to fixed codes.
 * Both callbacks stop silently once the view has been collected. Subclasses supply the URL, the
 * response class and the params.
 */
package com.lenovo.rank;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lenovo.base_module_api.RouteServiceManager;
import com.lenovo.base_module_api.UserService;
import com.lenovo.selfchecking.base.UserData;
import com.lenovo.selfchecking.base.api.BaseResponseData;
import com.lenovo.selfchecking.base.debug.L;
import com.lenovo.selfchecking.base.volley.NetworkError;
import com.lenovo.selfchecking.base.volley.Request;
import com.lenovo.selfchecking.base.volley.Response;
import com.lenovo.selfchecking.base.volley.ServerError;
import com.lenovo.selfchecking.base.volley.TimeoutError;
import com.lenovo.selfchecking.base.volley.VolleyError;
import com.lenovo.selfchecking.base.volley.toolbox.StringRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class RankBaseAPI<V, P extends BaseResponseData>
        implements Response.ErrorListener, Response.Listener<String> {

    private static final String TAG = "BaseAPI";

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    public static final int ERROR_CODE_TIMEOUT = 1;
    public static final int ERROR_CODE_SERVER = 2;
    public static final int ERROR_NETWORK = 3;
    public static final int ERROR_PARSE = 4;
    public static final int ERROR_DECODE = 5;

    /**
     * A weak reference, so a pending request does not keep the view from being garbage-collected.
     */
    private WeakReference<V> mView;

    private static final String ERROR_MSG = "您的网络不给力啊,请稍后再试~";

    protected RankBaseAPI(V view) {
        mView = new WeakReference<>(view);
    }
    private UserService service;
    /**
     * This must run before getHeader, because it assigns the service that getHeader reads.
     * getParams is called twice here, once for the query string and once for the body argument.
     * parseParams removes null-valued keys only from the map it receives.
     */
    public Request getRequest() {
         service = (UserService) RouteServiceManager.provide("/service_user/api_user");
        return new StringRequest(getMethod(), getAPIUrl()+"?"+parseParams(getParams()) ,getHeader(), getParams(),this, this);
    }
    /**
     * {id=5} gives "id=5&", with a trailing "&" and keys and values URI-encoded. Null-valued keys are
     * logged and removed from the given map through the iterator, which avoids a
     * ConcurrentModificationException.
     */
    private String parseParams(final Map<String, String> params) {
        StringBuffer path = new StringBuffer();
        Iterator<String> keyIterator;
        keyIterator = params.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next().toString();
            String value = params.get(key);
            if (value == null) {

                L.e("API the value of the key:" + key + " is null");
                keyIterator.remove();
            } else {
                path.append(Uri.encode(key));
                path.append("=");
                path.append(Uri.encode(value));
                path.append("&");
            }
        }
        return path.toString();
    }

    /**
     * Reads the user JSON, keys and token from the service on every call. A subclass override
     * replaces the whole header map.
     */
    protected Map<String, String> getHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        Gson gson=new Gson();
        UserData data=gson.fromJson(service.getUserJson(),UserData.class);
        headers.put("loginId", data.getLoginId());
        headers.put("appkey", service.getAppKey());
        headers.put("authkey", service.getAuthKey());
        headers.put("token", service.getToken());
        return headers;

    }

    /**
     * Delegates to the abstract getparams by default. Subclasses may override either method.
     */
    protected Map<String, String> getParams() {
        return getparams();
    }

    /**
     * GET by default; a subclass returns METHOD_POST to change it.
     */
    protected int getMethod() {
        return METHOD_GET;
    }

    protected abstract String getAPIUrl();

    protected abstract Class<P> getResponseDataClazz();

    protected abstract Map<String, String> getparams();

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Errors of any type other than the three checked below keep code 0 and the generic
        // message.
        int errorCode = 0;
        String errorMsg = ERROR_MSG;
        if (error instanceof TimeoutError) {
            errorCode = ERROR_CODE_TIMEOUT;
            errorMsg = "网络超时 !!!";
        } else if (error instanceof ServerError) {
            errorCode = ERROR_CODE_SERVER;
            errorMsg = "服务器异常 !!!";
        } else if (error instanceof NetworkError) {
            errorCode = ERROR_NETWORK;
            errorMsg = "无网络 !!!";
        }
        Log.e("xxx", "onErrorResponse(errorCode/errorMsg): " + errorCode + " / " + errorMsg);
        V view = mView.get();
        // When the view has been collected, nothing is reported.
        if (null == view) return;
        onErrorResponse(view, errorCode, errorMsg);
    }

    @Override
    public final void onResponse(String  response) {
        Log.e("Json",response);
        // This calls getParams again, which calls the subclass's getparams again.
        Log.e("request",getParams().toString());
        V view = mView.get();

        // The view null check comes first, so onErrorResponse never receives a null view here.
        if (null == view) return;
        if(response == null||response.equals("")){
            Log.e("xxx", "onErrorResponse(errorCode/errorMsg): " + ERROR_PARSE + " / " + "解密出错 !");
            onErrorResponse(view, ERROR_PARSE, ERROR_MSG);
            return;
        }
        P p;
        try {
            p = new Gson().fromJson(response.toString(), getResponseDataClazz());
        } catch (JsonSyntaxException e) {
            Log.e("xxx", "onErrorResponse(errorCode/errorMsg): " + ERROR_PARSE + " / " + "Gson解析异常 !");
            onErrorResponse(view, ERROR_PARSE, ERROR_MSG);
            return;
        }
        // Server codes other than 200 are passed through unchanged as errorCode. Subclasses can
        // therefore receive both the local codes 1 to 5 and server codes.
        if (p.code != 200) {
            Log.e("xxx", "onErrorResponse(errorCode/errorMsg): " + p.code + " / " + p.msg);
            onErrorResponse(view, p.code, p.msg);
            return;
        }
        // Reached only with a parsed body whose code is 200 and a live view.
        onResponse(view, p);
    }

    protected abstract void onResponse(V view, P p);

    protected abstract void onErrorResponse(V view, int errorCode, String errorMsg);


}
