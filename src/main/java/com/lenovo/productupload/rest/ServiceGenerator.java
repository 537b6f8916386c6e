/*
 * Builds Retrofit-backed ApiService instances against one fixed base address. Two instances are
 * cached in static fields and built on first use: one converts bodies with Gson, the other
 * converts them to plain strings. Both run over HTTPSUtils' OkHttpClient with RxJava call
 * adapters. createService builds a fresh, uncached Retrofit for any interface, using a default
 * OkHttpClient.
 */
package com.lenovo.productupload.rest;

import android.util.Log;

import com.lenovo.productupload.rest.https.HTTPSUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {
    private static Retrofit retrofit;
    private static Retrofit retrofitForString;



    private ServiceGenerator() {
    }

    public static ApiService getApiService() {
        // Built once and reused; each call still returns a new proxy from create, while the
        // Retrofit instance and its client are shared.
        if (retrofit == null) {
            HTTPSUtils httpUtil=new HTTPSUtils();
            retrofit = new Retrofit.Builder()
                    .baseUrl(getUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpUtil.getInstance())
                    .build();
        }
        return retrofit.create(ApiService.class);
    }
    public static ApiService getApiServiceForString() {
        // The String converter is what lets ApiService's Observable<String> methods be called
        // through this instance.
        if (retrofitForString == null) {
            HTTPSUtils httpUtil=new HTTPSUtils();

            OkHttpClient http=httpUtil.getInstance();

            retrofitForString = new Retrofit.Builder()
                    .baseUrl(getUrl())
                    .addConverterFactory(StringConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(http)
                    .build();

            Log.e("http", http.toString());
        }
        return retrofitForString.create(ApiService.class);
    }

    /**
     * 根据传入的Class动态生成对应的请求接口实例
     *
     * @param serviceClass
     * @param baseUrl
     * @return
     */
    public static <T> T createService(Class<T> serviceClass, String baseUrl) {

        // Uses a plain OkHttpClient rather than HTTPSUtils, and nothing is cached, so every call
        // gets its own client and Retrofit instance.
        final OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();

        // A null baseUrl falls back to getUrl; Retrofit requires a base that ends with a slash, as
        // getUrl's value does.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl == null ? getUrl() : baseUrl)//baseUrl 不能为空
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient.build())
                .build();
        return retrofit.create(serviceClass);
    }
    public static String getUrl() {
        return "https://test.reportsys.example/index.php/Reportsystem/";
    }
}
