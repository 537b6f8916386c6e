/*
 * Turns one OkHttp reply from the live API into either a ResultBean or an error string. OkHttp
 * calls onFailure and onResponse on its own threads, so both outcomes are posted through a Handler
 * on the main looper before the ResponseCallBack sees them.
 */
package com.lenovo.vhalllive.http;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads a live API reply ({"code":200,"msg":..,"data":..}) and hands it to the ResponseCallBack
 * on the main thread: onResponse for code 200, else onError with the message.
 */
public class StringCallBack implements Callback {
    private static final int CODE_SUCCESS = 200;

    private final ResponseCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public StringCallBack(ResponseCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // If the exception has no message, onError receives null.
        postError(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A non-2xx status or a missing body becomes "http " plus the status, for example "http
        // 500". The body, if present, is closed first so the connection is released.
        if (!response.isSuccessful() || response.body() == null) {
            if (response.body() != null) {
                response.body().close();
            }
            postError("http " + response.code());
            return;
        }
        // string() reads and closes the body, so it is read only once here.
        String body = response.body().string();
        try {
            JSONObject json = new JSONObject(body);
            // optInt gives 0 when "code" is missing, and 0 is not 200, so such a reply is treated
            // as an error.
            int code = json.optInt("code");
            String msg = json.optString("msg");
            if (code != CODE_SUCCESS) {
                postError(msg);
                return;
            }
            // data is kept as text: optString turns an object or array into its JSON text, for
            // callers to parse with the bean they expect.
            final ResultBean result = new ResultBean(code, msg, json.optString("data"));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onResponse(result);
                }
            });
        } catch (Exception e) {
            // Unparseable JSON ends up here and is reported through onError instead of being
            // thrown back to OkHttp.
            postError(e.getMessage());
        }
    }

    private void postError(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(msg);
            }
        });
    }
}
