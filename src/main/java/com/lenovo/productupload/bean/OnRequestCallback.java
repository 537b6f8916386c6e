/*
 * Reports one request outcome: onSuccess with the typed result, or onFailure with a message.
 */
package com.lenovo.productupload.bean;

public interface OnRequestCallback<T> {

    void onSuccess(T data);

    void onFailure(String error);
}
