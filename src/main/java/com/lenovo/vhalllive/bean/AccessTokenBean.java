/*
 * Holds the access_token field of the reply, read through getAccessToken.
 */
package com.lenovo.vhalllive.bean;

/**
 * data of verify/access-token.
 */
public class AccessTokenBean {
    private String access_token;

    public String getAccessToken() {
        return access_token;
    }
}
