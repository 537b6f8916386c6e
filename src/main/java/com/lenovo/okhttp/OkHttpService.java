/*
 * Wraps OkHttpUtils request builders and a raw OkHttp client behind one shared instance, so
 * callers can send GET, POST, PUT, DELETE and multipart upload requests and download files. Each
 * request method first hands the stored interceptor to OkHttpUtils, then builds a query string,
 * form body or raw body from RequestParams. It copies headers, uses the token as the request tag,
 * and passes the callback to execute. The shorter performPost overloads fill in null or empty
 * arguments and end in the six-argument version. Download sends its own Call, writes the response
 * body to disk and reports progress through OnDownloadListener.
 */
package com.lenovo.okhttp;

import android.text.TextUtils;

import com.lenovo.okhttp.builder.GetBuilder;
import com.lenovo.okhttp.builder.OkHttpRequestBuilder;
import com.lenovo.okhttp.builder.OtherRequestBuilder;
import com.lenovo.okhttp.builder.PostFormBuilder;
import com.lenovo.okhttp.builder.PostStringBuilder;
import com.lenovo.okhttp.callback.Callback;
import com.lenovo.okhttp.interceptor.OkInterceptor;
import com.lenovo.okhttp.request.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;

/**
 * okhttp工具类
 */
public class OkHttpService {
    /**
     * Created lazily by getInstance; every caller shares it, including the interceptor stored
     * below.
     */
    private static OkHttpService service;
    /**
     * Set through setInterceptor and handed to OkHttpUtils at the start of each request, so the
     * most recently set value applies to later requests.
     */
    private OkInterceptor interceptor;

    /**
     * Builds the instance on the first call and returns the same one afterwards.
     */
    public static OkHttpService getInstance() {
        if (service == null)
            service = new OkHttpService();
        return service;
    }

    /**
     * 执行get请求
     *
     * @param url
     * @param mapperparam 请求参数
     * @param header      请求头
     * @param callback
     * @return
     * @throws IOException
     */
    public HttpResponse performGet(String url,
                                   RequestParams mapperparam,
                                   RequestParams header,
                                   Callback<String> callback)
            throws IOException {
        // Parameters are appended only when the map is non-null and non-empty; otherwise the url
        // is used unchanged.
        StringBuilder url_tmp = new StringBuilder(url);  // 有参数则拼url的后面
        if (mapperparam != null && mapperparam.keySet().size() != 0) {
            // Each key and value is URL-encoded as UTF-8 and followed by "&", so {a=1, b="x y"}
            // becomes "?a=1&b=x+y&" before trimming.
            url_tmp.append("?");
            for (String key : mapperparam.keySet()) {
                url_tmp.append(URLEncoder.encode(key, "UTF-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(mapperparam.get(key)), "UTF-8")).append("&");
            }
            // Drops the trailing "&" left by the loop, giving "url?a=1&b=x+y".
            url_tmp.deleteCharAt(url_tmp.toString().length() - 1);
            url = url_tmp.toString();
        }

        // Must run before the builder is taken so this request uses the stored interceptor.
        OkHttpUtils.setInterceptor(interceptor);
        GetBuilder builder = OkHttpUtils.get().url(url);
        if (header != null) {
            for (String key : header.keySet()) {
                builder.addHeader(key, header.get(key));
            }
        }
        // The response reaches the caller only through the callback.
        builder.build().execute(callback);
        return null;
    }

    /**
     * 执行post请求
     *
     * @param url
     * @param mapperparam 参数
     * @param callback
     */

    public void performPost(String url,
                            RequestParams mapperparam,
                            String token,
                            Callback<String> callback)
            throws IOException {
        // Passes a null header map.
        performPost(url, mapperparam, null, token, callback);
    }

    /**
     * 执行post请求
     *
     * @param url         url地址
     * @param mapperparam 参数
     * @param header      头部设置
     * @param callback
     */
    public void performPost(String url,
                            RequestParams mapperparam,
                            RequestParams header,
                            String token,
                            Callback<String> callback)
            throws IOException {
        // Passes an empty content type, so the TextUtils.isEmpty check below skips it.
        performPost(url, mapperparam, header, token, "", callback);
    }

    /**
     * 执行post请求
     *
     * @param url         url地址
     * @param mapperparam 参数 {raw: 好的 }
     * @param header      头部设置
     * @param callback
     */
    public void performPost(String url,
                            RequestParams mapperparam,
                            RequestParams header,
                            String token,
                            String contentType,
                            Callback<String> callback)
            throws IOException {
        /**
         * 设置拦截器
         */
        OkHttpUtils.setInterceptor(interceptor);
        // OkHttpUtils.post().url() yields a PostFormBuilder, which the form loop below casts to.
        OkHttpRequestBuilder builder = OkHttpUtils.post().url(url);
        if (mapperparam != null) {
            // A "raw" key switches to the builder from oPost, and only its value is sent as the
            // body; any other keys in the map are ignored.
            if (mapperparam != null && mapperparam.containsKey("raw")) {// 如果是raw数据,即字符串
                // 判断是否为stingpost的参数
                builder = OkHttpUtils.oPost().url(url);
                // The body is set only when oPost really returned an OtherRequestBuilder.
                if (builder instanceof OtherRequestBuilder) {
                    ((OtherRequestBuilder) builder).requestBody(mapperparam.get("raw"));
                }
            } else {
                // Without "raw", every entry becomes a form field.
                for (String key : mapperparam.keySet()) {
                    ((PostFormBuilder) builder).addParams(key, mapperparam.get(key));
                }
            }
        }
        // The explicit content type is applied first; a Content-Type header below calls
        // contentType again after it.
        if (!TextUtils.isEmpty(contentType)) {
            builder.contentType(contentType);
        }
        if (header != null) {
            for (String key : header.keySet()) {
                // A Content-Type header is passed both to contentType and as an ordinary header.
                if ("Content-Type".equals(key)) {
                    builder.contentType(header.get(key));
                }
                builder.addHeader(key, header.get(key));
            }
        }

        // The token becomes the request tag, the same value a tag-based cancel would use.
        if (token != null) {
            builder.tag(token);
        }

        builder.build().execute(callback);

    }

    /**
     * 执行put
     *
     * @param url         url
     * @param mapperparam 请求参数
     * @param header      请求头部信息
     * @param callback
     * @throws IOException
     */
    public void performPut(String url,
                           RequestParams mapperparam,
                           RequestParams header,
                           String token,
                           Callback<String> callback)
            throws IOException {
        OkHttpUtils.setInterceptor(interceptor);
        // PUT always gets a body: either the raw value or a form body.
        OtherRequestBuilder builder = OkHttpUtils.put().url(url);

        // Same "raw" rule as POST: only that value is sent.
        if (mapperparam != null && mapperparam.containsKey("raw")) {// 如果是raw数据
            builder.requestBody(mapperparam.get("raw"));
        } else {
            // With a null or empty map this builds an empty form body.
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (mapperparam != null) {
                for (String key : mapperparam.keySet()) {
                    formBuilder.add(key, mapperparam.get(key));
                }
            }
            builder.requestBody(formBuilder.build());
        }

        if (header != null) {
            for (String key : header.keySet()) {
                // Content-Type is applied through contentType and also added as a header.
                if ("Content-Type".equals(key)) {
                    builder.contentType(header.get(key));
                }
                builder.addHeader(key, header.get(key));
            }
        }
        if (token != null) {
            builder.tag(token);
        }
        builder.build().execute(callback);
    }

    /**
     * 执行DELETE
     *
     * @param url         url
     * @param mapperparam 请求参数
     * @param header      请求头部信息
     * @param callback
     * @throws IOException
     */
    public void performDelete(String url,
                              RequestParams mapperparam,
                              RequestParams header,
                              String token,
                              Callback<String> callback)
            throws IOException {
        OkHttpUtils.setInterceptor(interceptor);
        // DELETE carries a body in the same way as PUT.
        OtherRequestBuilder builder = OkHttpUtils.delete().url(url);

        if (mapperparam != null && mapperparam.containsKey("raw")) {// 如果是raw数据
            builder.requestBody(mapperparam.get("raw"));
        } else {
            // An empty form body is used when no parameters are given.
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (mapperparam != null) {
                for (String key : mapperparam.keySet()) {
                    formBuilder.add(key, mapperparam.get(key));
                }
            }
            builder.requestBody(formBuilder.build());
        }

        if (header != null) {
            for (String key : header.keySet()) {
                if ("Content-Type".equals(key)) {
                    builder.contentType(header.get(key));
                }
                builder.addHeader(key, header.get(key));
            }
        }
        if (token != null) {
            builder.tag(token);
        }
        builder.build().execute(callback);
    }

    /**
     * 执行post请求
     *
     * @param url         url地址
     * @param contentType 参数
     * @param mapperparam 参数 {raw: 好的 }
     * @param header      头部设置
     * @param callback
     */
    public void performPost(String url,
                            String contentType,
                            String mapperparam,
                            RequestParams header,
                            String token,
                            Callback<String> callback)
            throws IOException {
        /**
         * 设置拦截器
         */
        OkHttpUtils.setInterceptor(interceptor);
        // The media type is parsed from the given contentType and the string is sent as the whole
        // body.
        PostStringBuilder builder = OkHttpUtils.postString()
                .mediaType(MediaType.parse(contentType));
        builder.content(mapperparam);
        builder.url(url);

        if (header != null) {
            for (String key : header.keySet()) {
                if ("Content-Type".equals(key)) {
                    // A Content-Type header is also passed to contentType after the media type set
                    // above.
                    builder.contentType(header.get(key));
                }
                builder.addHeader(key, header.get(key));
            }
        }
        if (token != null) {
            builder.tag(token);
        }

        builder.build().execute(callback);
    }

    /**
     * 执行post请求
     *
     * @param url
     * @param mapperparam 参数
     * @param callback
     */
    public void performPost(String url,
                            RequestParams mapperparam,
                            Callback<String> callback)
            throws IOException {
        // Calls the four-argument overload with a null token, which then adds a null header map.
        performPost(url, mapperparam, null, callback);
    }

    /**
     * 上传文件
     * 文件的上传也是Post请求，不过这儿之所以单独拿出来介绍，是因为这儿要用到PostFormBuilder,且请求的方式也是有所区别。
     * 文件的post请求：post流的方式是将文件的内容作为http请求正文进行上传，而post文件的方式的请求正文内容是有为一定格式的
     *
     * @param url
     * @param fileList 文件路径List
     * @param tag      请求的TAG标签
     * @param params   请求参数
     * @param callback 回调
     */
    public void postFile(String url,
                         List<String> fileList,
                         String tag,
                         RequestParams params,
                         Callback<String> callback) {
        // Query parameters go into the multipart form alongside the files.
        PostFormBuilder builder = OkHttpUtils.post().url(url).params(params);
        try {
            if (fileList != null) {
                if (fileList.size() > 0) {
                    for (String url1 : fileList) {
                        // The file name is the text after the last "/"; "/sdcard/pics/a.jpg" gives
                        // "a.jpg".
                        String[] fileNameArr = url1.split("/");
                        // Every file goes under the same form field "image".
                        builder.addFile("image",
                                fileNameArr[fileNameArr.length - 1], new File(url1));
                    }
                }
            }
        } catch (Exception e) {
            // A failure while adding files is printed, and the request is still sent with whatever
            // was added.
            e.printStackTrace();
        }

        //设置TAG标签
        if (tag != null) {
            builder.tag(tag);
        }
        // One value, 20000, is used for the connect, read and write timeouts.
        int timeOut = 20000;
        builder.build()
                .connTimeOut(timeOut)
                .readTimeOut(timeOut)
                .writeTimeOut(timeOut)
                .execute(callback);
    }

    /**
     * 下载回调接口
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * 下载进度
         *
         * @param progress
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }

    /**
     * 下载文件
     *
     * @param url       文件URL
     * @param loadDir   要保存的文件名称
     * @param saveDir   要保存的文件路径
     * @param listener 监听类
     */
    public void download(String url,
                         String loadDir,
                         String saveDir,
                         OnDownloadListener listener) {
        // Downloads without a tag, so this download cannot be found by identity.
        download(url, loadDir, saveDir, null, listener);
    }

    /**
     * 下载文件
     *
     * @param url       文件URL
     * @param loadDir   要保存的文件名称
     * @param saveDir   要保存的文件路径
     * @param identity  取消下载时使用的标识
     * @param listener 监听类
     */
    public void download(final String url,
                         final String loadDir,
                         final String saveDir,
                         String identity,
                         final OnDownloadListener listener) {
        // This path uses the OkHttp client directly rather than an OkHttpUtils builder.
        Request.Builder builder = new Request.Builder().url(url);
        if (!TextUtils.isEmpty(identity)) {
            // The identity tag is what cancelDown later passes to cancelTag.
            builder.tag(identity);
        }
        Request request = builder.build();
        // 设置拦截器
        OkHttpUtils.setInterceptor(interceptor);
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        // enqueue runs the call asynchronously, so the listener methods are called from OkHttp's
        // callback, not from the caller of download.
        call.enqueue(new okhttp3.Callback() {
            public void onFailure(Call call, IOException e) {
                // Any network failure is reported only as onDownloadFailed, without the exception.
                listener.onDownloadFailed();
            }

            public void onResponse(Call call, Response response) throws IOException {
                InputStream in = null;
                FileOutputStream fos = null;

                // The body is copied in 2048-byte chunks.
                byte[] buf = new byte[2048];
                // Creates the save directory before the response is checked, even for a failed
                // response.
                String savePath = isExistDir(saveDir);
                try {
                    in = response.body().byteStream();
                    // A non-success status reports failure and returns; the finally block still
                    // closes the stream opened above.
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed();
                        return;
                    }
                    // contentLength can be -1 when the size is unknown; progress is then skipped.
                    final long filesize = response.body().contentLength();
                    // Without a given name, the last URL segment is used: a path ending in
                    // "/files/app.apk" saves as "app.apk".
                    String filename = TextUtils.isEmpty(loadDir)
                            ? getNameFromUrl(url)
                            : loadDir;
                    fos = new FileOutputStream(new File(savePath, filename));

                    long len = 0;
                    int ch = -1;
                    while ((ch = in.read(buf)) != -1) {
                        fos.write(buf, 0, ch);
                        len += ch;
                        if (filesize > 0) {
                            // Percent done as an int: after 512 of 2048 bytes, 512/2048*100 = 25.
                            listener.onDownloading((int) (len * 1.0f / filesize * 100));
                        }
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    // Read or write errors, including a failed file open, also end as
                    // onDownloadFailed.
                    listener.onDownloadFailed();
                } finally {
                    // Both streams are closed separately so one close failure does not skip the
                    // other.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // 忽略关闭异常
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            // 忽略关闭异常
                        }
                    }
                }
            }

        });
    }

    /**
     * @param saveDir
     * @return
     * @throws IOException 判断下载目录是否存在
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        // Creates missing parent directories too, then returns the absolute path.
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }
        return downloadFile.getAbsolutePath();
    }

    /**
     * @param org 从路径中获取文件名称
     * @return
     */
    private String getNameFromUrl(String org) {
        // With no "/" in the string, lastIndexOf gives -1, so the whole string is returned; any
        // query string after the last "/" stays in the name.
        return org.substring(org.lastIndexOf("/") + 1);
    }

    /**
     * 取消下载
     *
     * @param identity 下载唯一标识
     */
    public void cancelDown(String identity) {
        // Cancels whatever carries this tag, including downloads and requests tagged with a token.
        OkHttpUtils.getInstance().cancelTag(identity);
    }

    /**
     * Returns this so the call can be chained with a request, as OkHttpTool does.
     */
    public OkHttpService setInterceptor(OkInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }
}
