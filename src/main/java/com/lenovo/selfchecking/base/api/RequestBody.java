/*
 * Holds only a private log tag, with no other state or behavior.
 */
package com.lenovo.selfchecking.base.api;

public class RequestBody {
	
	private static final String TAG = "RequestBody";

}
