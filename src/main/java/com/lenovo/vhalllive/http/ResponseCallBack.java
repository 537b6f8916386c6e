/*
 * Receives the outcome of a HttpUtil.post call: a ResultBean on response, or an error message.
 */
package com.lenovo.vhalllive.http;

public interface ResponseCallBack {
    void onResponse(ResultBean response);

    void onError(String errorMsg);
}
