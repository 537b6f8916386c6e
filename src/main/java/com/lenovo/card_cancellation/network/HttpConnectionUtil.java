/*
 * Sends one file and optional text fields as a multipart/form-data POST on a new thread per call.
 * A single shared instance holds the listener. uploadFile checks the file, then takes the listener
 * that is set at that moment, and the worker thread writes one part per field, then the file part,
 * then the closing boundary. The worker reports initUpload, then onUploadProcess for each chunk,
 * then exactly one onUploadDone. The only exception is a missing file, which is reported at once
 * on the calling thread.
 */
package com.lenovo.card_cancellation.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads one file with form fields as multipart/form-data on a background thread. Progress and
 * the result go to the listener on that thread.
 */
public class HttpConnectionUtil {

    /**
     * onUploadDone codes: 1 uploaded (message is the server's reply), 2 no such file, 3 server or
     * network failure (message says why).
     */
    public static final int UPLOAD_SUCCESS_CODE = 1;
    public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;

    /**
     * Used as both the connect timeout and the read timeout.
     */
    private static final int TIME_OUT = 30 * 1000;
    /**
     * Multipart bodies separate their header and part lines with CRLF.
     */
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";

    private static HttpConnectionUtil http;
    /**
     * Shared by every upload on the singleton. A new listener affects only uploads started after
     * it is set.
     */
    private OnUploadProcessListener onUploadProcessListener;

    private HttpConnectionUtil() {
    }

    public static synchronized HttpConnectionUtil getHttp() {
        if (http == null) {
            http = new HttpConnectionUtil();
        }
        return http;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        this.onUploadProcessListener = listener;
    }

    public void uploadFile(final File file, final String fileKey, final String requestURL, final Map<String, String> param) {
        // This check runs on the calling thread, so code 2 reaches the listener synchronously,
        // before uploadFile returns.
        if (file == null || !file.exists()) {
            sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
            return;
        }
        // Taking the listener here keeps this upload reporting to it even if another listener is
        // set while it runs.
        final OnUploadProcessListener listener = onUploadProcessListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                toUploadFile(file, fileKey, requestURL, param, listener);
            }
        }).start();
    }

    private void toUploadFile(File file, String fileKey, String requestURL, Map<String, String> param,
                              OnUploadProcessListener listener) {
        // A random UUID as boundary makes it unlikely that the delimiter occurs inside the field
        // values or the file bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            if (param != null) {
                // Each field becomes its own part: the boundary line, the Content-Disposition line
                // with the name, a blank line, then the value. A null value is sent as empty.
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                    sb.append(LINE_END);
                    sb.append(entry.getValue() == null ? "" : entry.getValue()).append(LINE_END);
                    dos.write(sb.toString().getBytes("UTF-8"));
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append(PREFIX).append(boundary).append(LINE_END);
            // The file part's header names the form key and the file's own name. It is sent as
            // octet-stream whatever its type.
            sb.append("Content-Disposition: form-data; name=\"").append(fileKey).append("\"; filename=\"")
                    .append(file.getName()).append("\"").append(LINE_END);
            sb.append("Content-Type: application/octet-stream").append(LINE_END);
            sb.append(LINE_END);
            dos.write(sb.toString().getBytes("UTF-8"));

            if (listener != null) {
                // Called before any file bytes are written, with the total size, so the listener
                // can scale the later counts.
                listener.initUpload((int) file.length());
            }
            InputStream is = new FileInputStream(file);
            byte[] bytes = new byte[1024];
            int len;
            int curLen = 0;
            try {
                // curLen is the running total, not the chunk size. For example, a 2500-byte file
                // reports 1024, 2048 and then 2500.
                while ((len = is.read(bytes)) != -1) {
                    curLen += len;
                    dos.write(bytes, 0, len);
                    if (listener != null) {
                        listener.onUploadProcess(curLen);
                    }
                }
            } finally {
                is.close();
            }
            dos.write(LINE_END.getBytes());
            // Ends the body with the boundary wrapped in "--" on both sides, which closes the
            // multipart message.
            dos.write((PREFIX + boundary + PREFIX + LINE_END).getBytes());
            dos.flush();

            // Reading the response code sends the request and waits for the reply. Only 200 counts
            // as success, and its body is read fully into memory as the message.
            int res = conn.getResponseCode();
            if (res == HttpURLConnection.HTTP_OK) {
                InputStream input = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                while ((len = input.read(bytes)) != -1) {
                    out.write(bytes, 0, len);
                }
                input.close();
                sendMessage(listener, UPLOAD_SUCCESS_CODE, out.toString("UTF-8"));
            } else {
                sendMessage(listener, UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + res);
            }
        } catch (Exception e) {
            sendMessage(listener, UPLOAD_SERVER_ERROR_CODE, "上传失败：error=" + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Uses the listener currently set on the instance. It is needed only for the synchronous
     * missing-file case.
     */
    private void sendMessage(int responseCode, String responseMessage) {
        sendMessage(onUploadProcessListener, responseCode, responseMessage);
    }

    private void sendMessage(OnUploadProcessListener listener, int responseCode, String responseMessage) {
        if (listener != null) {
            listener.onUploadDone(responseCode, responseMessage);
        }
    }

    public interface OnUploadProcessListener {
        /**
         * code: UPLOAD_SUCCESS_CODE (1), UPLOAD_FILE_NOT_EXISTS_CODE or UPLOAD_SERVER_ERROR_CODE.
         */
        void onUploadDone(int responseCode, String message);

        void onUploadProcess(int uploadSize);

        void initUpload(int fileSize);
    }
}
