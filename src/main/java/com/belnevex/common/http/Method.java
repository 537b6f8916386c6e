package com.belnevex.common.http;

/**
 * Request methods of Http; the name is the verb that HttpURLConnection is given.
 */
public enum Method {
    GET,
    POST,
    PUT
}
