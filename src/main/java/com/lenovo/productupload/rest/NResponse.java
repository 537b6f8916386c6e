/*
 * Holds one parsed status/message/data envelope for CallBackN.
 */
package com.lenovo.productupload.rest;

public class NResponse<T> {
    public int status;
    public String message;
    public T data;
}
