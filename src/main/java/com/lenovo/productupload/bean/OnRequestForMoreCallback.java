/*
 * Reports a request outcome: success arrives through onMoreSuccess, failure as a message string.
 */
package com.lenovo.productupload.bean;

public interface OnRequestForMoreCallback<T> {

    void onMoreSuccess(T data);

    void onFailure(String error);
}
