/*
 * Adds fixed app and device headers to every outgoing request, sends it down the OkHttp chain, and
 * logs the status code, URL and sent headers. Only for a non-200 code with a body is the body read
 * into the log. On a 401 the decorated request is rebuilt with an auth key, the user's token and a
 * tenancy code and sent a second time, and that second response is returned instead. The context
 * passed to the constructor is used only to build those retry headers.
 */
package com.lenovo.smart.retailer.network.interceptor;

import android.content.Context;
import android.os.Build;

import com.lenovo.login.utils.AuthKeyGenerate;
import com.lenovo.okhttp.interceptor.OkInterceptor;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.selfchecking.base.app.BaseApplication;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.utils.LogUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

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
        Request original = chain.request();
        // header() replaces any value of the same name, so these six always override values the
        // caller set; the network type comes from the application context, not mContext.
        Request.Builder requestBuilder = original.newBuilder()
                .header("retail-appVersion", Constants.version_name)
                .header("retail-brand", Build.BRAND)
                .header("retail-deviceType", Build.MODEL)
                .header("retail-device", "android")
                .header("retail-netType", NetUtils.getNetworkState(BaseApplication.getContext()))
                .header("retail-systemVersion", Build.VERSION.RELEASE);

        Request request = requestBuilder.build();
        Response response = chain.proceed(request);
        LogUtils.i(response.code() + "=====" + original.url().toString());
        LogUtils.i(response.code() + "=====headers====" + request.headers().toString());
        if (response.body() != null && 200 != response.code()) {
            LogUtils.i(response.body().string());
        }

        // There is only one retry: the second response is returned without its code being checked,
        // so a second 401 reaches the caller as is.
        if (response.code() == 401) {
            // Retry once with fresh auth headers
            Request.Builder builderaa = request.newBuilder()
                    .header("MSP-AuthKey", AuthKeyGenerate.generate(mContext, "YOUR_APP_KEY"))
                    .header("token", UserManager.getToken(mContext))
                    .header("tenancyCode", "25");

            // Built from request rather than original, so the retry keeps the device headers added
            // above.
            Request request3 = builderaa.build();
            return chain.proceed(request3);
        }
        return response;
    }

    public synchronized void getNewToken() {

    }

}
