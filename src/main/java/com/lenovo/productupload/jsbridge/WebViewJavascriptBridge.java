/*
 * Bridge contract for sending a string to the page, optionally with a callback for the response.
 */
package com.lenovo.productupload.jsbridge;

public interface WebViewJavascriptBridge {
	public void send(String data);

	public void send(String data, CallBackFunction responseCallback);
}
