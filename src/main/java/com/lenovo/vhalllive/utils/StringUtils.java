/*
 * Keeps one lazily created instance that signs a parameter map: keys are sorted, each key is
 * followed by its value's string form, the whole is wrapped in the same secret on both sides, and
 * the MD5 digest of that text is returned as lowercase hex.
 */
package com.lenovo.vhalllive.utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 字符串操作工具包
 */
public class StringUtils {

    private volatile static StringUtils utils;

    private StringUtils() {

    }

    /**
     * synchronized makes the null check and the creation one step, so concurrent first calls still
     * share a single instance.
     */
    public static synchronized StringUtils getInstance() {
        if (utils == null) {
            utils = new StringUtils();
        }
        return utils;
    }

    public String getSignByParam(Map<String, Object> pamaras) {
        Set<String> set = pamaras.keySet();
        List<String> keyList = new ArrayList<String>(set);
        // Sorting in natural String order makes the signature independent of HashMap iteration
        // order; for example {b=2, a=1} yields a1b2 between the secrets.
        Collections.sort(keyList);

        StringBuffer sb = new StringBuffer();
        sb.append("APP_SECRET_PLACEHOLDER");//App_secret
        for (int i = 0; i < keyList.size(); i++) {
            // A null value is appended as the text null.
            sb.append(keyList.get(i)).append(pamaras.get(keyList.get(i)));
        }
        sb.append("APP_SECRET_PLACEHOLDER");//App_secret

        return md5(sb.toString());
    }

    /*
     * 采用MD5加密
     */
    private String md5(String value) {
        String re_md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte b[] = md.digest(value.getBytes("UTF-8"));
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed; adding 256 maps -1 to 255 so toHexString gives ff rather
                // than ffffffff, and values under 16 get a leading zero, so each byte yields
                // exactly two characters, 32 in all.
                i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            re_md5 = buf.toString();
        } catch (Exception e) {

        }
        // If hashing throws, the empty string is returned.
        return re_md5;
    }

}
