/*
 * Request kinds that OkHttpTool dispatches on; FILE means multipart upload.
 */
package com.lenovo.okhttp;

/**
 * okhttp的请求方式
 */
public enum RequestMethod {
    GET, POST, FILE, PUT, DELETE
}
