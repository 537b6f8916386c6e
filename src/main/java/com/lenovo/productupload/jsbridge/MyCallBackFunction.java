package com.lenovo.productupload.jsbridge;

/**
 * Callback variant that receives a handler name alongside the reply data.
 */
public interface MyCallBackFunction {

    void onCallBack(String name,String data);
}
