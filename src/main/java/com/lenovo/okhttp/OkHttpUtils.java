/*
 * Process-wide holder of one OkHttp client, plus static factories for the request builders. A
 * builder's RequestCall is handed to execute, which enqueues it; OkHttp's threads run the call and
 * Callback.parseNetworkResponse, and the outcome is posted to the main thread as onResponse or
 * onError. The interceptor is static state, read whenever a client is asked for.
 */
package com.lenovo.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.lenovo.okhttp.builder.GetBuilder;
import com.lenovo.okhttp.builder.OtherRequestBuilder;
import com.lenovo.okhttp.builder.PostFormBuilder;
import com.lenovo.okhttp.builder.PostStringBuilder;
import com.lenovo.okhttp.callback.Callback;
import com.lenovo.okhttp.interceptor.OkInterceptor;
import com.lenovo.okhttp.request.RequestCall;
import com.lenovo.okhttp.utils.L;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Shared OkHttp client and the entry to the request builders. The interceptor set last is added to
 * the client of the requests built after it; results are delivered on the main thread.
 */
public class OkHttpUtils
{
    /**
     * Used for the connect, read and write timeouts alike, so each phase may take up to 10
     * seconds.
     */
    public static final long DEFAULT_MILLISECONDS = 10_000L;

    private static volatile OkHttpUtils mInstance;
    /**
     * Static and volatile, so a value set on any thread is seen by the next getOkHttpClient.
     */
    private static volatile OkInterceptor mInterceptor;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpUtils()
    {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
        // Bound to the main looper, so every callback posted through it runs on the UI thread,
        // whichever network thread finished the call.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance()
    {
        // Double-checked locking: the outer test skips the lock once the instance is built, and
        // the inner test stops two threads that both saw null from making two clients.
        if (mInstance == null)
        {
            synchronized (OkHttpUtils.class)
            {
                if (mInstance == null)
                {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public static void setInterceptor(OkInterceptor interceptor)
    {
        mInterceptor = interceptor;
    }

    /**
     * The shared client, with the current interceptor added when one is set.
     */
    public OkHttpClient getOkHttpClient()
    {
        // Read once, so the null test and the use see one value even if setInterceptor runs in
        // between.
        OkInterceptor interceptor = mInterceptor;
        if (interceptor == null)
        {
            return mOkHttpClient;
        }
        // newBuilder shares the dispatcher and connection pool with the base client, so these
        // derived clients still show up in cancelTag's lookup. A new client is built on each call
        // while an interceptor is set.
        return mOkHttpClient.newBuilder().addInterceptor(interceptor).build();
    }

    public static GetBuilder get()
    {
        return new GetBuilder();
    }

    public static PostFormBuilder post()
    {
        return new PostFormBuilder();
    }

    /**
     * POST with a raw body (see OtherRequestBuilder.requestBody).
     */
    public static OtherRequestBuilder oPost()
    {
        return new OtherRequestBuilder("POST");
    }

    public static PostStringBuilder postString()
    {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder put()
    {
        return new OtherRequestBuilder("PUT");
    }

    public static OtherRequestBuilder delete()
    {
        return new OtherRequestBuilder("DELETE");
    }

    public void execute(final RequestCall requestCall, final Callback callback)
    {
        requestCall.getCall().enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                sendFailResultCallback(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try
                {
                    if (call.isCanceled())
                    {
                        sendFailResultCallback(call, new IOException("Canceled!"), callback);
                        return;
                    }
                    if (!response.isSuccessful())
                    {
                        // Any status outside 200-299 becomes an error that carries the code; for
                        // example, a 404 reply reaches onError with "reponse's code is : 404".
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), callback);
                        return;
                    }
                    // Parsing runs on this network thread. A parse exception, such as malformed
                    // JSON, lands in the catch and reaches onError.
                    sendSuccessResultCallback(callback == null ? null : callback.parseNetworkResponse(response), callback);
                } catch (Exception e)
                {
                    sendFailResultCallback(call, e, callback);
                } finally
                {
                    // Closing the body on every path, including after a failed parse, releases the
                    // connection back to the client.
                    if (response.body() != null)
                    {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback)
    {
        L.e("request " + call.request().url() + " failed: " + e);
        if (callback == null)
        {
            return;
        }
        mDelivery.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onError(call, e);
            }
        });
    }

    private void sendSuccessResultCallback(final Object object, final Callback callback)
    {
        if (callback == null)
        {
            return;
        }
        mDelivery.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onResponse(object);
            }
        });
    }

    /**
     * Cancels the queued and running requests tagged with tag.
     */
    public void cancelTag(Object tag)
    {
        if (tag == null)
        {
            return;
        }
        // Both queued and running calls are scanned, and the given tag is compared with equals, so
        // calls with no tag never match.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls())
        {
            if (tag.equals(call.request().tag()))
            {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls())
        {
            if (tag.equals(call.request().tag()))
            {
                call.cancel();
            }
        }
    }
}
