/*
 * Bridge handler that also gets the handler name, so one object can serve several names.
 */
package com.lenovo.productupload.jsbridge;

public interface MyBridgeHandler{
    void handler(String name,String data, CallBackFunction function);
}
