/*
 * Sends JSON and multipart requests over HttpURLConnection and returns each reply as an
 * HttpResponse with the status code and body text. The public JSON send logs the exchange,
 * optionally queues request and response records under a shared id, and picks timeouts. It then
 * calls the private send, which opens the connection through getURLConnection and reads the body
 * through responseReader. sendData adds the auth-key header and uses fixed timeouts, while the two
 * multipart methods build their own bodies with the configured timeouts. Those timeouts are shared
 * state of the single instance and are changed by the setters.
 */
package com.belnevex.common.http;

import com.belnevex.common.authkey.AuthKey;
import com.belnevex.common.exception.NotFindConfigException;
import com.belnevex.common.overall.GetContext;
import com.belnevex.common.utils.L;
import com.belnevex.common.worker.InfoTask;
import com.belnevex.common.worker.RequestWorker;
import com.belnevex.common.worker.ResponseWorker;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Http {

    /**
     * Connect timeout in milliseconds; together with the read timeout, it decides in send whether
     * a short first attempt is made.
     */
    private int connectTimeout = 6000;

    private int readTimeout = 10000;

    private Http() {}

    /**
     * Held in a volatile field so the double-checked locking in getInstance sees a fully built
     * instance.
     */
    private static volatile Http instance;

    public static Http getInstance() {
        if (instance == null) {
            synchronized (Http.class) {
                if (instance == null) {
                    instance = new Http();
                }
            }
        }

        return instance;
    }

    /** Returns the platform's default X509TrustManager. */

    private X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory x509 = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            x509.init((KeyStore)null);

            TrustManager[] trustManagers = x509.getTrustManagers();
            // Exactly one trust manager, of X509 type, is accepted; anything else raises an
            // IllegalStateException, and a GeneralSecurityException from the factory becomes an
            // AssertionError.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager)trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }

    /**
     *
     * add timeout of NetWork connection
     * @param connectTimeout connectTimeout
     */
    public void setConnectTimeout(int connectTimeout) {
        // Changes apply to later requests, and a short first attempt is made only when both
        // timeouts are below 4000.
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * Each map entry becomes one key of a JSON object. Keys must be Strings or the cast fails, and
     * a null or empty map sends an empty body.
     */
    public HttpResponse send(String urlPath, Method method, Map<String, String> header, Map paramsMap) throws JSONException, IOException, NoSuchAlgorithmException, KeyManagementException {
        JSONObject jsonObject = new JSONObject();
        if (paramsMap == null || paramsMap.isEmpty()) {
            return send(urlPath, method, header, "");
        } else {
            for (Object o : paramsMap.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                jsonObject.put((String) entry.getKey(), entry.getValue());
            }
        }
        return send(urlPath, method, header, jsonObject.toString());
    }

    public HttpResponse send(String urlPath, Method method, Map<String, String> header, String jsonStr) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        L.getInstance().i("HTTP Request >>>>>> \nURL:" + urlPath + "\nMETHOD:" + method + "\nHEADERS: " + header + "\nJSON_BODY: " + jsonStr);

        long sTime = System.currentTimeMillis();
        Random random = new Random();
        // Id shared by the request and response records; start time 5000 and random 42 give
        // "5000_42".
        String sId = sTime + "_" + random.nextInt(100);

        String headers = "";
        // Records are queued only when HTTP checking is on, and a null header map is recorded as
        // an empty string.
        if (GetContext.getInstance().isHttpCheck()) {
            if (null != header) {
                headers = header.toString();
            }
            RequestWorker requestWorker = new RequestWorker(sId, urlPath, method.toString(), headers, jsonStr, sTime);
            InfoTask.init().execute(requestWorker);
        }

        // short timeouts first, falling back to the configured ones on connection failures
        HttpResponse response;
        // With the defaults of 6000 and 10000, one attempt uses them directly. With 3000 and 3000,
        // the first try uses 1000 and 2000, and only a connect, timeout or handshake failure
        // repeats it with 3000 and 3000. Other IOExceptions propagate with no retry, and a retried
        // POST or PUT writes its body again.
        if (this.connectTimeout >= 4000 || this.readTimeout >= 4000) {
            response = send(urlPath, method, header, jsonStr, connectTimeout, readTimeout);
        } else {
            try {
                response = send(urlPath, method, header, jsonStr, 1000, 2000);
            } catch (ConnectException | SocketTimeoutException | SSLHandshakeException ignored) {
                response = send(urlPath, method, header, jsonStr, this.connectTimeout, this.readTimeout);
            }
        }

        // Every response code and full body is written to the log, as the request was at the
        // start.
        L.getInstance().i("HTTP Response >>>>>> \nCODE:" + response.getCode() + "\nBODY:" + response.getBody());
        // The response record gets the same sId and the request details, and its time is taken
        // after the body has been read.
        if (GetContext.getInstance().isHttpCheck()) {
            long rTime = System.currentTimeMillis();

            ResponseWorker responseWorker = new ResponseWorker(sId, response.getCode(), response.getBody(), rTime);
            InfoTask.init().execute(responseWorker.setRequest(urlPath, method.toString(), headers, jsonStr, sTime));
        }

        return response;
    }


    /**
     * Adds the auth-key header and uses fixed 5000 ms timeouts. It calls the private send
     * directly, so it skips the logging, the request and response records and the short first
     * attempt of the public send.
     */
    public HttpResponse sendData(String urlPath, Method method, Map<String, Object> paramsMap) throws JSONException, IOException, NoSuchAlgorithmException, KeyManagementException, NotFindConfigException {
        Map<String, String> header = new HashMap<>();
        header.put("madp-authkey", AuthKey.init().getAuthKey());
        JSONObject jsonObject = new JSONObject();
        if (paramsMap == null || paramsMap.isEmpty()) {
            return send(urlPath, method, header, "", 5000, 5000);
        } else {
            for (Object o : paramsMap.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                jsonObject.put((String) entry.getKey(), entry.getValue());
            }
            return send(urlPath, method, header, jsonObject.toString(),5000,5000);
        }
    }

    private HttpResponse send(String urlPath, Method method, Map<String, String> header, String jsonStr, int conTimeout, int readTimeout) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        HttpResponse response = new HttpResponse();
        String line;
        StringBuilder content = new StringBuilder();
        // For POST and PUT the body is already written when this returns, so connection failures
        // can surface here as well as from getResponseCode.
        HttpURLConnection conn = getURLConnection(new URL(urlPath), method, header, jsonStr, conTimeout, readTimeout);

        //获得响应结果
        int code = conn.getResponseCode();

        BufferedReader reader = responseReader(conn, code);
        response.setCode(code);
        try {
            // Lines are joined with no separator, so a reply of "a", a newline and "b" becomes
            // "ab".
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            reader.close();
            conn.disconnect();
            throw e;
        }
        reader.close();
        response.setBody(content.toString());
        try {
            // Closes the stream that matched the code; a failure here is only printed, and the
            // body already read is still returned.
            if (code >= 200 && code < 300) {
                conn.getInputStream().close();
            } else if (conn.getErrorStream() != null) {
                conn.getErrorStream().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        conn.disconnect();

        return response;
    }

    /** The body's reader: the input stream for a 2xx code, else the error stream, empty when there is none. */
    private static BufferedReader responseReader(HttpURLConnection conn, int code) throws IOException {
        if (code >= 200 && code < 300) {
            return new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
        }
        InputStream errorStream = conn.getErrorStream();
        // With no error stream, the StringReader yields no lines, so the body is empty while the
        // code is still set.
        return new BufferedReader(errorStream != null ? new InputStreamReader(errorStream, "UTF-8") : new StringReader(""));
    }

    private HttpURLConnection getURLConnection(URL url, Method method, Map<String, String> header, String jsonStr, int connectTimeOut, int readTimeout) throws NoSuchAlgorithmException, KeyManagementException, IOException {
        HttpURLConnection conn;
        if (url.getProtocol().equals("https")) {
            // Installs a Tls12SocketFactory over the default trust manager as the JVM-wide default
            // before opening, so it applies to this and every later HttpsURLConnection in the
            // process.
            X509TrustManager defaultTrustManager = getDefaultTrustManager();
            HttpsURLConnection.setDefaultSSLSocketFactory(new Tls12SocketFactory(defaultTrustManager));

            conn = (HttpsURLConnection) url.openConnection();
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        // 设置请求方式
        conn.setRequestMethod(method.toString());

        // 设置连接属性
        conn.setRequestProperty("content-type", "application/json");
        conn.setRequestProperty("charset", "UTF-8");

        // 设置请求头
        if (header != null && !header.isEmpty()) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        // 设置连接的模式：由于此分类中做出get与post请求共用，所以作出以下简单的判断
        conn.setUseCaches(false);                                   //不用缓存
        conn.setDoInput(true);                                      //这里只作出了POST/PUT请求才设置其setDoOutput为true
        conn.setConnectTimeout(connectTimeOut);                          //连接超时时间
        conn.setReadTimeout(readTimeout);      //网络数据读取超时时间
        // Only POST and PUT write jsonStr, which must then be non-null; for other methods it is
        // ignored.
        if (Method.POST == method || Method.PUT == method) {
            conn.setDoOutput(true);
            // 写出数据
            OutputStream out = conn.getOutputStream();
            DataOutputStream dataOut = new DataOutputStream(out);
            dataOut.write(jsonStr.getBytes("UTF-8"));
            dataOut.flush();
            dataOut.close();
            out.close();
        } else {
            conn.setDoOutput(false);
        }
        return conn;
    }

    /**
     * Two-part multipart upload: "param-data" holds jsonParams as UTF-8 text and "voice-data"
     * holds binData as a binary file part. It makes a single attempt with the configured timeouts
     * and no logging or records. Both arguments must be non-null for POST and PUT.
     */
    public HttpResponse sendVad(String urlPath, Method method, Map<String, String> header, String jsonParams, byte[] binData) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        HttpResponse response = new HttpResponse();

        URL url = new URL(urlPath);
        BufferedReader reader;
        HttpURLConnection conn;
        if (url.getProtocol().equals("https")) {
            X509TrustManager defaultTrustManager = getDefaultTrustManager();
            HttpsURLConnection.setDefaultSSLSocketFactory(new Tls12SocketFactory(defaultTrustManager));

            conn = (HttpsURLConnection) url.openConnection();
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        // 设置请求方式
        conn.setRequestMethod(method.toString());

        // 设置连接属性
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=--AndroidFormBoundary7MA4YWxkTrZu0gW");

        // 设置请求头
        if (header != null && !header.isEmpty()) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        conn.setDoInput(true);                                      //这里只作出了POST/PUT请求才设置其setDoOutput为true
        conn.setConnectTimeout(this.connectTimeout);                          //连接超时时间
        conn.setReadTimeout(this.readTimeout);      //网络数据读取超时时间
        if (Method.POST == method || Method.PUT == method) {
            conn.setDoOutput(true);

            // 写出数据
            OutputStream out = conn.getOutputStream();
            DataOutputStream dataOut = new DataOutputStream(out);

            // Each delimiter is "--" before the declared boundary, which itself begins with two
            // dashes, so four dashes go on the wire; the final delimiter adds a trailing "--".
            dataOut.writeBytes("--" + "--AndroidFormBoundary7MA4YWxkTrZu0gW");
            dataOut.writeBytes("\r\n");
            dataOut.writeBytes("Content-Disposition: form-data; name=\"param-data\"\r\n");
            dataOut.writeBytes("Content-Type: text/plain; charset=UTF-8\r\n");
            dataOut.writeBytes("Content-Transfer-Encoding: 8bit\r\n");
            dataOut.writeBytes("\r\n");
            dataOut.write(jsonParams.getBytes("UTF-8"));
            dataOut.writeBytes("\r\n");

            dataOut.writeBytes("--" + "--AndroidFormBoundary7MA4YWxkTrZu0gW");
            dataOut.writeBytes("\r\n");
            dataOut.writeBytes("Content-Disposition: form-data; name=\"voice-data\"; filename=\"voice.dat\"\r\n");
            dataOut.writeBytes("Content-Type: application/i7-voice\r\n");
            dataOut.writeBytes("Content-Transfer-Encoding: binary\r\n");
            dataOut.writeBytes("\r\n");
            dataOut.write(binData);
            dataOut.writeBytes("\r\n");

            dataOut.writeBytes("--" + "--AndroidFormBoundary7MA4YWxkTrZu0gW");
            dataOut.writeBytes("--");
            dataOut.writeBytes("\r\n");


            dataOut.flush();
            dataOut.close();
            out.close();
        } else {
            conn.setDoOutput(false);
        }

        //获得响应结果
        int code = conn.getResponseCode();
        reader = responseReader(conn, code);

        String line ;
        StringBuilder content = new StringBuilder();
        response.setCode(code);
        while ((line = reader.readLine()) != null) {
            content.append(line);
        }
        reader.close();
        response.setBody(content.toString());
        try {
            if (code >= 200 && code < 300) {
                conn.getInputStream().close();
            } else if (conn.getErrorStream() != null) {
                conn.getErrorStream().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        conn.disconnect();
        return response;
    }


    /**
     * Generic multipart upload that writes an optional file part, then one text part per map
     * entry, then the closing delimiter, in one attempt with the configured timeouts.
     */
    public HttpResponse send(String url, Method method, Map<String, String> header, Map<String, String> map, String binName, byte[] binData, String filename) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        HttpResponse response = new HttpResponse();

        URL url1 = new URL(url);
        BufferedReader reader;
        HttpURLConnection conn;
        if (url1.getProtocol().equals("https")) {
            X509TrustManager defaultTrustManager = getDefaultTrustManager();
            HttpsURLConnection.setDefaultSSLSocketFactory(new Tls12SocketFactory(defaultTrustManager));

            conn = (HttpsURLConnection) url1.openConnection();
        } else {
            conn = (HttpURLConnection) url1.openConnection();
        }

        // 设置请求方式
        conn.setRequestMethod(method.toString());

        // 设置连接属性
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=--AndroidFormBoundary7MA4YWxkTrZu0gW");
        conn.setRequestProperty("Charset", "UTF-8");

        // 设置请求头
        if (header != null && !header.isEmpty()) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        // 设置连接的模式：由于此分类中做出get与post请求共用，所以作出以下简单的判断
        conn.setUseCaches(false);                                   //不用缓存
        conn.setDoInput(true);                                      //这里只作出了POST/PUT请求才设置其setDoOutput为true
        conn.setConnectTimeout(this.connectTimeout);                          //连接超时时间
        conn.setReadTimeout(this.readTimeout);      //网络数据读取超时时间
        if (Method.POST == method || Method.PUT == method) {
            conn.setDoOutput(true);

            // 写出数据
            OutputStream out = conn.getOutputStream();
            DataOutputStream dataOut = new DataOutputStream(out);

            // The file part is written only when binData is non-empty, with binName and filename
            // inserted as given and no part content type.
            if (binData != null && binData.length > 0) {
                dataOut.writeBytes("----AndroidFormBoundary7MA4YWxkTrZu0gW\r\n");
                dataOut.writeBytes("Content-Disposition: form-data; name=\"" + binName + "\"; filename=\"" + filename + "\"\r\n");
                dataOut.writeBytes("\r\n");
                dataOut.write(binData);
                dataOut.writeBytes("\r\n");
            }

            // Entry values must be non-null; with no file and an empty map, only the closing
            // delimiter is sent.
            if (map != null && !map.isEmpty()) {
                for (Map.Entry<String, String> entry : map.entrySet()) {

                    dataOut.writeBytes("----AndroidFormBoundary7MA4YWxkTrZu0gW\r\n");
                    dataOut.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
                    dataOut.writeBytes("\r\n");
                    dataOut.write(entry.getValue().getBytes("UTF-8"));
                    dataOut.writeBytes("\r\n");
                }
            }
            dataOut.writeBytes("----AndroidFormBoundary7MA4YWxkTrZu0gW--\r\n");
            dataOut.flush();
            dataOut.close();
            out.close();
        } else {
            conn.setDoOutput(false);
        }

        //获得响应结果
        int code = conn.getResponseCode();
        reader = responseReader(conn, code);

        String line ;
        StringBuilder content = new StringBuilder();
        response.setCode(code);
        while ((line = reader.readLine()) != null) {
            content.append(line);
        }
        reader.close();
        response.setBody(content.toString());
        try {
            if (code >= 200 && code < 300) {
                conn.getInputStream().close();
            } else if (conn.getErrorStream() != null) {
                conn.getErrorStream().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        conn.disconnect();
        return response;
    }
}
