/*
 * Funnels every API call through one shared pair of queues: JSON APIs go to a started Volley
 * request queue, and uploads go to an UploadQueue bound to the upload URL. The instance is built
 * lazily on the first getInstance call, and both queues then last for the rest of the process.
 */
package com.lenovo.selfchecking.base.api;

import com.lenovo.selfchecking.base.app.BaseApplication;
import com.lenovo.selfchecking.base.debug.L;
import com.lenovo.selfchecking.base.upload.UploadQueue;
import com.lenovo.selfchecking.base.volley.RequestQueue;
import com.lenovo.selfchecking.base.volley.toolbox.Volley;

public class APIHelper {
	
	private static final String TAG = "APIHelper";
	
	/**
	 * Marked volatile so the double-checked lock in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile APIHelper instance; // Single Instance
	
	static public APIHelper getInstance() {
		
		if(instance == null) {
			synchronized (APIHelper.class) {
				if(instance == null) {
					instance = new APIHelper();
				}
			}
		}
		
		return instance;
	}
	
	private RequestQueue mRequestQueue;
	private UploadQueue  mUploadQueue;
	
	private APIHelper() {
		// Volley Queue
		mRequestQueue = new Volley().newRequestQueue(BaseApplication.getContext());
		
		// UploadFile Queue
		mUploadQueue  = new UploadQueue(Constants.CURRENT_UPLOAD_URL);
		
		// Start RequestQueue
		mRequestQueue.start();
	}
	
	public void putAPI(BaseAPI api) {
		L.i(api.getClass().getName() + "  RequestUrl: " + api.getAPIUrl());
		mRequestQueue.add(api.getRequest());
	}
	
	public void putAPI(BaseUploadAPI api) {
		L.i(api.getClass().getName() + "UploadUrl: " + Constants.CURRENT_UPLOAD_URL + "  UploadFile: " + api.getFile().getName());
		mUploadQueue.add(api);
	}
}
