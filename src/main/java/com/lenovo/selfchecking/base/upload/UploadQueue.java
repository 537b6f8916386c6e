/*
 * Sends files through one shared OkHttp client. add builds a multipart POST to the fixed URL with
 * the request's headers and enqueues it. OkHttp runs the call on its own thread, and the outcome
 * is posted to the main Looper, so the UploadRequest callbacks run on the main thread.
 */
package com.lenovo.selfchecking.base.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts each added file to the upload URL as a multipart "file" part; the answer is handed to
 * the request on the main thread.
 */
public class UploadQueue {
    private final String mUrl;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public UploadQueue(String url) {
        mUrl = url;
    }

    public void add(final UploadRequest request) {
        RequestBody file = RequestBody.create(MediaType.parse("application/octet-stream"), request.getFile());
        Request.Builder builder = new Request.Builder().url(mUrl).post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", request.getFile().getName(), file)
                .build());
        for (Map.Entry<String, String> header : request.getHeader().entrySet()) {
            // Headers with null values are skipped; header() replaces any earlier value of the
            // same name.
            if (header.getValue() != null) builder.header(header.getKey(), header.getValue());
        }
        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reports error code 3 with the exception text.
                mMain.post(() -> request.onBaseErrorResponse(3, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read here, on OkHttp's thread, because string() does network I/O; a
                // missing body becomes an empty string.
                final String body = response.body() == null ? "" : response.body().string();
                mMain.post(() -> {
                    // Only status 200 counts as success; any other status, such as 201, reports
                    // code 2 with the body text.
                    if (code == 200) request.onBaseResponse(body);
                    else request.onBaseErrorResponse(2, body);
                });
            }
        });
    }
}
