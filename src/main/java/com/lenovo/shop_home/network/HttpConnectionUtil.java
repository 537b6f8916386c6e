/*
 * Runs every request on one shared cached thread pool. postRequest and both postFileRequest forms
 * wrap their work in a Callable, submit it and block on the result, so the calling thread waits
 * within the timeouts and gets the body or null. download only submits its task and returns, then
 * reports through its listener from the worker thread. open and read serve both POST paths: open
 * sets the timeouts and POST, and read gives null for any status but 200. A single instance is
 * made lazily by getHttp.
 */
package com.lenovo.shop_home.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The forum's HTTP: form POSTs and multipart uploads that return the reply body (null on failure)
 * to the caller, and downloads into a folder. RequestUtil calls from the main thread and waits for
 * the body, so each request runs on a worker thread while the caller waits.
 */
public class HttpConnectionUtil {

    /**
     * 30 * 1000 = 30000 ms, applied separately to connecting and to each read, so a slow reply can
     * take longer than 30 s in total.
     */
    private static final int TIME_OUT = 30 * 1000;
    /**
     * Multipart framing uses CRLF line ends, as the multipart format requires.
     */
    private static final String LINE_END = "\r\n";

    /**
     * Created on the first getHttp call and reused afterwards.
     */
    private static HttpConnectionUtil http;
    /**
     * In a cached pool, idle threads are reused and a new thread is made for each task that finds
     * none free, so there is no cap on concurrent requests.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * These callbacks arrive on the pool thread, not the main thread, so any UI work in them must
     * be posted to the main thread.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloadFailed();

        void onDownProgress(int progress);
    }

    /**
     * synchronized on the class, so two first calls cannot make two instances.
     */
    public static synchronized HttpConnectionUtil getHttp() {
        if (http == null) {
            http = new HttpConnectionUtil();
        }
        return http;
    }

    /** POSTs params as a form; returns the body, or null when the request fails. */
    public String postRequest(final String url, final Map<String, String> params) {
        // The body is built inside the Callable, so encoding, writing and reading all run on the
        // worker thread.
        return call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                StringBuilder form = new StringBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // Pairs join with '&'; URLEncoder turns spaces into '+', and a null value
                        // is sent as an empty one. For example, {q: "a b", x: null} gives
                        // q=a+b&x=, with pair order following the map's iteration.
                        if (form.length() > 0) form.append('&');
                        form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    }
                }
                HttpURLConnection conn = open(url);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                // Closing the stream finishes the request body before read asks for the status.
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                return read(conn);
            }
        });
    }

    /**
     * Sends one file by wrapping its path in a one-item list.
     */
    public String postFileRequest(String url, String field, String path, Map<String, String> params) {
        return postFileRequest(url, field, Collections.singletonList(path), params);
    }

    /** POSTs params and each file under field as multipart/form-data; returns the body or null. */
    public String postFileRequest(final String url, final String field, final List<String> paths, final Map<String, String> params) {
        return call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // A random UUID boundary is unlikely to appear in the file or parameter bytes.
                String boundary = UUID.randomUUID().toString();
                HttpURLConnection conn = open(url);
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                    // Text parts come first, each written as a boundary line, a
                    // Content-Disposition header, a blank line, the value and a CRLF; null values
                    // are sent empty.
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            out.write(("--" + boundary + LINE_END + "Content-Disposition: form-data; name=\"" + e.getKey() + "\""
                                    + LINE_END + LINE_END + (e.getValue() == null ? "" : e.getValue()) + LINE_END).getBytes("UTF-8"));
                        }
                    }
                    // A null paths list sends no file parts. Every file goes under the same field
                    // name, with its own file name and a generic octet-stream type.
                    for (String path : paths == null ? new ArrayList<String>() : paths) {
                        File file = new File(path);
                        out.write(("--" + boundary + LINE_END + "Content-Disposition: form-data; name=\"" + field
                                + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                                + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
                        // A missing file throws here, and call turns that into a null result.
                        try (InputStream in = new FileInputStream(file)) {
                            copy(in, out);
                        }
                        // The CRLF after the file bytes ends the part before the next boundary.
                        out.write(LINE_END.getBytes("UTF-8"));
                    }
                    // The closing boundary carries the extra trailing "--".
                    out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
                }
                return read(conn);
            }
        });
    }

    /** Saves url into dir (made if missing) under its last path segment, on a worker thread. */
    public void download(final String url, final String dir, final OnDownloadListener listener) {
        // Runs asynchronously: the method returns at once, and the outcome reaches only the
        // listener.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIME_OUT);
                    conn.setReadTimeout(TIME_OUT);
                    // Any status other than 200 fails before a folder or file is made.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        listener.onDownloadFailed();
                        return;
                    }
                    File folder = new File(dir);
                    // mkdirs returns false both when the folder already exists and when it cannot
                    // be made. In the second case the FileOutputStream below throws, and the catch
                    // reports failure.
                    folder.mkdirs();
                    // The name is the text after the last '/', so .../files/app.apk saves as
                    // app.apk; an existing file of that name is overwritten.
                    File file = new File(folder, url.substring(url.lastIndexOf('/') + 1));
                    // getContentLength gives -1 when the server sends no length, which turns
                    // progress reports off.
                    long total = conn.getContentLength();
                    long done = 0;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // The percent uses long math, so large files do not overflow: 4096 of
                            // 8192 bytes gives 50. A report follows every chunk, so the same
                            // percent may repeat.
                            if (total > 0) listener.onDownProgress((int) (done * 100 / total));
                        }
                    }
                    // This is reached only after both streams have closed, so the file is fully
                    // written when its path is reported.
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, from connecting through writing, reports failure; a partly
                    // written file is left as it is.
                    listener.onDownloadFailed();
                }
            }
        });
    }

    private String call(Callable<String> request) {
        try {
            // get blocks the caller until the worker finishes. An exception in the Callable
            // arrives wrapped in ExecutionException and, like an interrupt, ends as null.
            return executor.submit(request).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIME_OUT);
        conn.setReadTimeout(TIME_OUT);
        // setDoOutput lets the request carry a body; both POST paths write one before reading.
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        return conn;
    }

    private static String read(HttpURLConnection conn) throws Exception {
        // Non-200 replies return null without reading their body, so callers cannot tell them
        // apart from a transport failure.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            copy(in, body);
        }
        // Decodes as UTF-8 whatever charset the reply declares.
        return body.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[8192];
        // read returns -1 at end of stream and, with a non-empty buffer, never returns 0, so n > 0
        // stops exactly there.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }
}
