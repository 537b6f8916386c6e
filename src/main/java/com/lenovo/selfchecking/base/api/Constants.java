/*
 * Holds the service base URL and builds each endpoint URL from it. The getters read the base on
 * every call, so a base set through setStoreSelfApi appears in their later results.
 */
package com.lenovo.selfchecking.base.api;

/**
 *
 * 常量类. 存放公用的一些常量
 */
public class Constants {
	// API
	public static String CURRENT_UPLOAD_URL_PROD = "/file-management/fileNamagement/upload";

	private static String STORE_SELF_API = "https://retail.example";

	public static String CURRENT_UPLOAD_URL = getStoreSelfApi() + CURRENT_UPLOAD_URL_PROD;


	public static void setStoreSelfApi(String storeSelfApi) {
		STORE_SELF_API = storeSelfApi;
	}

	public static String getStoreSelfApi() {
		return STORE_SELF_API;
	}
	public static String getCurrentHost(){

		// Every endpoint getter below appends its own path to this host. For example,
		// getANSWER_SWITCH_API_URL returns the base, then
		// /biz-productivity-empowering/inspection-shop-self, then
		// /exam/papers/v1/question/shop/switch.
		return  getStoreSelfApi()+"/biz-productivity-empowering/inspection-shop-self";

	}

	public static String getSTORE_SELF_API_URL() {


		return getCurrentHost()+"/exam/papers/v1/shop/manager";
	}
	public static String getANSWER_API_URL() {

		return getCurrentHost()+"/exam/papers/v1/question/shop";
	}
	public static String getANSWER_SWITCH_API_URL() {

		return getCurrentHost()+"/exam/papers/v1/question/shop/switch";
	}
	public static String getANSWER_SUBMIT_API_URL() {

		return getCurrentHost()+"/exam/papers/v1/question/shop/answer";
	}
	public static String getAPPEAL_SUBMIT_API_URL() {

		return getCurrentHost()+"/exam/papers/v1/question/appeal";
	}
	public static String getAPPEAL_LAST_SUBMIT_API_URL() {

		return getCurrentHost()+"/exam/papers/v1/paper/appeal";
	}
	public static String getANSWER_COMMIT_API_URL() {

		return getCurrentHost()+"/exam/papers/v1/paper/commit";
	}



	public static String App_Directory = "LenovoRetailer/";
}
