/*
 * Lazily creates one shared AsyncHttpClient with a 60-second timeout and one retry, then hands
 * that same instance to every later caller.
 */
package com.lenovo.productupload.posa.HttpClient;

import com.loopj.android.http.AsyncHttpClient;

public class AsyncHttpClientManage {
    private static AsyncHttpClient client;
    private static final int TIMEOUT_TIME = 60000;

    public static AsyncHttpClient getInstance() {
        if (client == null)  {
            client = new AsyncHttpClient();
            client.setTimeout(TIMEOUT_TIME);
            client.setMaxRetriesAndTimeout(1, TIMEOUT_TIME);
        }

        return client;
    }
}
