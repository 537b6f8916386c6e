/*
 * Common reply envelope whose code and msg fields Gson fills; BaseAPI treats code 200 as success.
 */
package com.lenovo.selfchecking.base.api;

/**
 *
 * ResponseData基类. 请求接口使用的ResponseData实现该类
 *
 */
public class BaseResponseData {

	public int    code;
	public String msg;
}
