/*
 * POST request built from the params and, when present, the file parts collected by
 * PostFormBuilder. buildRequestBody chooses between a url-encoded form and a multipart form. For
 * multipart uploads with a callback, wrapRequestBody places a counting sink between the body and
 * the connection and posts the fraction sent to the main thread. buildRequest always sends the
 * result with POST.
 */
package com.lenovo.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.lenovo.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * POST of the params as a form. With files it is a multipart form whose upload progress goes to
 * Callback.inProgress.
 */
public class PostFormRequest extends OkHttpRequest
{
    private List<FileInput> files;

    public PostFormRequest(String url, Object tag, Map<String, String> params,
                           Map<String, String> headers, String contentType, List<FileInput> files)
    {
        super(url, tag, params, headers, contentType);
        this.files = files;
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        // No files means a plain url-encoded form. With no params either, the form is empty but is
        // still sent.
        if (files == null || files.isEmpty())
        {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (params != null)
            {
                for (String key : params.keySet())
                {
                    String value = params.get(key);
                    // Null values are sent as empty strings.
                    formBuilder.add(key, value == null ? "" : value);
                }
            }
            return formBuilder.build();
        }
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null)
        {
            for (String key : params.keySet())
            {
                String value = params.get(key);
                multipartBuilder.addFormDataPart(key, value == null ? "" : value);
            }
        }
        for (FileInput fileInput : files)
        {
            // Each file's media type is guessed from its file name. For example, "photo.jpg" gives
            // image/jpeg, and a name the platform map does not know gives
            // application/octet-stream.
            multipartBuilder.addFormDataPart(fileInput.key, fileInput.filename, RequestBody.create(MediaType.parse(guessMimeType(fileInput.filename)), fileInput.file));
        }
        return multipartBuilder.build();
    }

    @Override
    protected RequestBody wrapRequestBody(final RequestBody requestBody, final Callback callback)
    {
        // Progress is reported only for file uploads that have a callback to report to; plain
        // forms go out unwrapped.
        if (callback == null || files == null || files.isEmpty())
        {
            return requestBody;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        return new RequestBody()
        {
            @Override
            public MediaType contentType()
            {
                return requestBody.contentType();
            }

            @Override
            public long contentLength() throws IOException
            {
                return requestBody.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException
            {
                // The length is taken before writing. MultipartBody gives -1 when a part's length
                // is unknown, and then no progress is posted.
                final long total = contentLength();
                Sink countingSink = new ForwardingSink(sink)
                {
                    private long written = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException
                    {
                        // Bytes are counted after the delegate accepts them, so progress reflects
                        // data handed on; for example, 50,000 of 200,000 bytes posts 0.25.
                        super.write(source, byteCount);
                        written += byteCount;
                        if (total > 0)
                        {
                            final float progress = written * 1.0f / total;
                            // One post is made per chunk written, so the callback sees many
                            // increasing values, ending at 1 once every byte is through.
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    callback.inProgress(progress);
                                }
                            });
                        }
                    }
                };
                BufferedSink bufferedSink = Okio.buffer(countingSink);
                requestBody.writeTo(bufferedSink);
                // Flushing pushes the last buffered bytes through the counting sink. Without it
                // they could stay in this buffer, neither sent nor counted.
                bufferedSink.flush();
            }
        };
    }

    private static String guessMimeType(String path)
    {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // A null file name skips the lookup and falls back to application/octet-stream.
        String contentTypeFor = path == null ? null : fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null)
        {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        return builder.post(requestBody).build();
    }

    /**
     * One file part: form field name, file name sent, and the file.
     */
    public static class FileInput
    {
        public String key;
        public String filename;
        public File file;

        public FileInput(String key, String filename, File file)
        {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
