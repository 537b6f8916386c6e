package com.lenovo.productupload.rest.https;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client ServiceGenerator builds its Retrofit instances on. One client is shared, so
 * both instances use one connection pool.
 */
public class HTTPSUtils {

    private static OkHttpClient client;

    public OkHttpClient getInstance() {
        synchronized (HTTPSUtils.class) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build();
            }
            return client;
        }
    }
}
