/*
 * Base handler for AsyncHttpClient responses that turns the raw callbacks into two simpler hooks:
 * onMySuccess gets the response body as text, and onMyFailure gets a readable error message.
 */
package com.lenovo.productupload.posa.bean;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class NetCallBack extends AsyncHttpResponseHandler {
    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String s = new String(bytes);
        Log.e("onSuccess：", s);
        onMySuccess(s);
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // This default text is used when no throwable is supplied; a failure while reading or
        // logging the throwable's message swaps in the retry text instead.
        String msg = "访问失败，未知错误";
        try {
            if (throwable != null) {
                msg = throwable.getMessage();
                Log.e("onFailure：", throwable.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg = "访问异常，请重试";
        }
        onMyFailure(msg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    public abstract void onMySuccess(String response);
    public abstract void onMyFailure(String msg);
}
