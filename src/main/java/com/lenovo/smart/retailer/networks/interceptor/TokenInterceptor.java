/*
 * Sends each request unchanged and prints its status code and URL. On a 401 it closes the first
 * response and resends the request once, with the auth key and token read from stored preferences.
 * Any other code returns the first response.
 */
package com.lenovo.smart.retailer.networks.interceptor;

import android.content.Context;

import com.lenovo.okhttp.interceptor.OkInterceptor;
import com.lenovo.smart.retailer.mutils.PreferencesUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor extends OkInterceptor {

    private Context mContext;

    public TokenInterceptor(Context mContext) {
        this.mContext = mContext;
    }

    boolean flag = true;
    long currentTime = 0;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        System.out.println(response.code() + "=====" + request.url().toString());
        if (request.body() != null) {
            System.out.println(request.body().toString());
        }

        if (response.code() == 401) {
            // Retry once with the stored auth key and token
            Request request3 = chain.request().newBuilder()
                    .header("MSP-AuthKey", PreferencesUtils.getStringValue("authKey", mContext))
                    .header("token", PreferencesUtils.getStringValue("mytoken", mContext))
                    .build();
            // Frees the first response before the chain is used again for the retry.
            response.close();
            return chain.proceed(request3);
        }

        return response;
    }

    public synchronized void getNewToken() {

    }

}
