/*
 * Receives the reply string sent back across the JavaScript bridge.
 */
package com.lenovo.productupload.jsbridge;

public interface CallBackFunction {

	void onCallBack(String data);

}
