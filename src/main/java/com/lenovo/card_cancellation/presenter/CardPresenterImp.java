/*
 * Turns each card or lottery call into an asynchronous OkHttp form POST to its Url endpoint. The
 * reply body is parsed with Gson into a CardInfoBean and posted to the caller's Handler, which
 * picks the thread that receives it. Every call ends in exactly one message: the parsed bean, or
 * an error bean with status 0 when the network fails, the body is empty or the JSON cannot be
 * parsed.
 */
package com.lenovo.card_cancellation.presenter;

import android.os.Handler;

import com.google.gson.Gson;
import com.lenovo.card_cancellation.base.Url;
import com.lenovo.card_cancellation.bean.CardInfoBean;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the parameters as a form to the Url endpoints and hands the reply to the Handler as a
 * CardInfoBean: queries as what 1, write-offs as what 2. A failed request gives a bean with
 * status 0 and a message.
 */
public class CardPresenterImp implements CardPresenter {

    /**
     * Message what codes: queries (card or lottery) arrive as 1, write-offs as 2, so the Handler
     * tells them apart only by kind.
     */
    private static final int WHAT_INFO = 1;
    private static final int WHAT_CANCEL = 2;

    private static OkHttpClient client;

    /**
     * One client is built lazily for all presenters and calls. Synchronization keeps concurrent
     * first calls from building two clients.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    @Override
    public void getCardInfo(Map<String, String> params, Handler mHandler) {
        post(Url.GET_CARD_INFO, params, mHandler, WHAT_INFO);
    }

    @Override
    public void cancelCard(Map<String, String> params, Handler mHandler) {
        post(Url.CANCEL_CARD, params, mHandler, WHAT_CANCEL);
    }

    @Override
    public void getLotteryInfo(Map<String, String> params, Handler mHandler) {
        post(Url.GET_LOTTERY_INFO, params, mHandler, WHAT_INFO);
    }

    @Override
    public void cancelLottery(Map<String, String> params, Handler mHandler) {
        post(Url.CANCEL_LOTTERY, params, mHandler, WHAT_CANCEL);
    }

    /**
     * params must not be null. Each entry becomes one form field, and a null value is sent as an
     * empty string.
     */
    private void post(String url, Map<String, String> params, final Handler handler, final int what) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this on its own thread, and the Handler passes the bean on to its
                // looper's thread.
                send(handler, what, error("网络连接失败，请检查网络"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                CardInfoBean bean;
                try {
                    String text = response.body() == null ? null : response.body().string();
                    // Gson returns null for a null or empty body, and that case gives the server
                    // error bean.
                    bean = new Gson().fromJson(text, CardInfoBean.class);
                    if (bean == null) {
                        bean = error("服务器出错");
                    }
                } catch (Exception e) {
                    bean = error("数据解析异常");
                } finally {
                    // Closing the response in finally frees the connection whether parsing
                    // succeeds or throws.
                    response.close();
                }
                send(handler, what, bean);
            }
        });
    }

    private static CardInfoBean error(String message) {
        CardInfoBean bean = new CardInfoBean();
        bean.setStatus(0);
        bean.setMessage(message);
        return bean;
    }

    /**
     * handler must not be null. The bean travels as the message's obj.
     */
    private static void send(Handler handler, int what, CardInfoBean bean) {
        handler.sendMessage(handler.obtainMessage(what, bean));
    }
}
