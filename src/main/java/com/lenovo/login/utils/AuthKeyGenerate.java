/*
 * Builds the MSP-AuthKey header value that RoleLabelUtils sends. It RSA-encrypts the saved login
 * token joined to the current time in milliseconds, then places the result between the app ID
 * prefix and the plain appKey.
 */
package com.lenovo.login.utils;

import android.content.Context;

import com.lenovo.login.bean.LoginBean;

public class AuthKeyGenerate {

    /**
     * AuthKey生成首字串
     */
    private static final String AUTHKEY_APPID = "YOUR_AUTHKEY_APPID";

    /**
     * AuthKey所需字串拼接分隔符
     */
    private static final String SEPARATOR = "::";

    /**
     * 生成AuthKey的方法 AuthKey= appId+"@"+“RSA字串”+”::”+appKey(原字串，非RSA加密)
     *
     */
    public static String generate(Context context, String appKey) {
        LoginBean loginBean = LoginUtils.getLoginBean(context);
        if (loginBean != null) {
            return AUTHKEY_APPID + "@" + RSAUtils.encrypt(loginBean.getToken() + SEPARATOR + System.currentTimeMillis()) + SEPARATOR + appKey;
        }
        // With no saved login, for example after removeLoginBean, the method returns an empty key
        // rather than null.
        return "";
    }

}
