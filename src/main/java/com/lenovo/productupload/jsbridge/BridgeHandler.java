/*
 * Handler for one bridge message, given its data and a function for replying.
 */
package com.lenovo.productupload.jsbridge;

public interface BridgeHandler {

	void handler(String data, CallBackFunction function);

}
