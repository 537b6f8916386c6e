/*
 * Turns a built OkHttpRequest into an OkHttp Call on demand, with optional per-request timeouts.
 * The timeout setters chain and must run before buildCall. buildCall creates the Request and the
 * Call and keeps both. execute builds, then hands this object and the callback to OkHttpUtils, and
 * cancel acts on the stored call.
 */
package com.lenovo.okhttp.request;

import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.okhttp.callback.Callback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A built request, ready to run with its own timeouts (ms) if set.
 */
public class RequestCall
{
    private OkHttpRequest okHttpRequest;
    private Request request;
    private Call call;

    /**
     * Milliseconds; zero or a negative value means the shared client's own timeout is kept for
     * that phase.
     */
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    public RequestCall(OkHttpRequest request)
    {
        this.okHttpRequest = request;
    }

    public RequestCall readTimeOut(long readTimeOut)
    {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut)
    {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut)
    {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public Call buildCall(Callback callback)
    {
        request = okHttpRequest.generateRequest(callback);
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // A derived client is made only when some timeout was set. For example, readTimeOut 5000
        // alone gives a copy with a 5 s read timeout and the shared client's write and connect
        // timeouts. With none set, the shared client is used as is.
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0)
        {
            OkHttpClient.Builder clientBuilder = client.newBuilder();
            if (readTimeOut > 0)
            {
                clientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut > 0)
            {
                clientBuilder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            if (connTimeOut > 0)
            {
                clientBuilder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            client = clientBuilder.build();
        }
        call = client.newCall(request);
        return call;
    }

    public void execute(Callback callback)
    {
        buildCall(callback);
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call getCall()
    {
        return call;
    }

    public Request getRequest()
    {
        return request;
    }

    public void cancel()
    {
        // Before buildCall has run there is no call, so cancelling then does nothing.
        if (call != null)
        {
            call.cancel();
        }
    }
}
