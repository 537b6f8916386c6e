package com.lenovo.okhttp.request;

import java.util.LinkedHashMap;

/**
 * Request parameters or headers: names to values, kept in the order they were put.
 */
public class RequestParams extends LinkedHashMap<String, String>
{
}
