/*
 * Sends signed form POST requests to a fixed API base URL. post adds authentication fields and a
 * signature to the caller's parameter map, turns every entry into a form field and enqueues the
 * request on the OkHttpClient from OkHttpUtils. getSignByParam builds the signature by sorting the
 * keys and hashing the key-value pairs framed by the secret, so the server must rebuild exactly
 * that string. getInstance hands out one shared instance.
 */
package com.lenovo.vhalllive.http;

import com.pelvador.datareport.Utils.OkHttpUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtil {

    private volatile static HttpUtil httpUtil;

    private HttpUtil() {
    }

    /**
     * The method is synchronized, so the lazy check-and-create is atomic and concurrent first
     * calls all get the same instance.
     */
    public synchronized static HttpUtil getInstance() {
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
        }
        return httpUtil;
    }

    /**
     * httpUrl is a path appended to the base. The map is changed in place and must be mutable, and
     * every value must be non-null because toString is called on each one.
     */
    public void post(String httpUrl, Map<String, Object> map, final ResponseCallBack callBack) {
        httpUrl = "https://e.pelvador.com/api/vhallapi/v2/" + httpUrl;
        map.put("auth_type", "2");
        map.put("app_key", "YOUR_APP_KEY");
        // The timestamp is stored as a Long, and the same value's string form goes into both the
        // signature and the form body.
        map.put("signed_at", System.currentTimeMillis());
        // The signature is computed before "sign" is added, so it covers the caller's fields and
        // the three above, but not itself.
        map.put("sign", getSignByParam(map));
        FormBody.Builder body = new FormBody.Builder();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            body.add(key, map.get(key).toString());
        }
        Request request = new Request.Builder()
                .url(httpUrl)
                .post(body.build())
                .build();
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        Call call = client.newCall(request);
        // The request runs asynchronously, so post returns at once and the result arrives later
        // through the wrapped callback.
        call.enqueue(new StringCallBack(callBack));
    }


    public String getSignByParam(Map<String, Object> map) {
        String sign = "";
        Set<String> keySet = map.keySet();
        List<String> list = new ArrayList<>(keySet);
        // Keys are sorted in String natural order, which is case-sensitive, so the signature does
        // not depend on the map's iteration order. For example, {b=2, a=1} yields secret + "a1b2"
        // + secret.
        Collections.sort(list);
        StringBuffer sb = new StringBuffer();
        sb.append("YOUR_APP_SECRET");
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(map.get(list.get(i)));
        }
        sb.append("YOUR_APP_SECRET");
        sign = md5(sb.toString());
        return sign;
    }

    private String md5(String string) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes("UTF-8"));
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff maps a negative byte into 0..255, so byte -1 becomes "ff"
                // rather than "ffffffff". A single digit such as 5 is padded to "05", giving 32
                // lowercase hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();
        } catch (Exception e) {
        }
        return "";
    }

}
