/*
 * Plain reply fields for Gson; it does not extend BaseResponseData, so it cannot be the P type of
 * either API base.
 */
package com.lenovo.selfchecking.base.api;

public class ResponseData {
	
	private static final String TAG = "ResponseData";
	
	public int    status;
	public int    state;
	public String message;
	public String msg;
}
