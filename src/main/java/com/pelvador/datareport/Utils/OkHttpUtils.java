/*
 * Builds one OkHttpClient on first use, with 15-second connect and read timeouts, and returns that
 * same client to every later caller.
 */
package com.pelvador.datareport.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The data-report module's shared OkHttp client.
 */
public class OkHttpUtils {
    /**
     * volatile together with the double check means only one caller builds the client, and other
     * threads see it fully built.
     */
    private static volatile OkHttpClient client;

    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (OkHttpUtils.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
