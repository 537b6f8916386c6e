/*
 * Provides a lazily created singleton that owns a started request queue and an upload queue built
 * from the current upload URL. putAPI logs a RankBaseAPI's class and URL, then enqueues the
 * request that the API builds at that moment.
 */
package com.lenovo.rank;

import com.lenovo.selfchecking.base.api.Constants;
import com.lenovo.selfchecking.base.app.BaseApplication;
import com.lenovo.selfchecking.base.debug.L;
import com.lenovo.selfchecking.base.upload.UploadQueue;
import com.lenovo.selfchecking.base.volley.RequestQueue;
import com.lenovo.selfchecking.base.volley.toolbox.Volley;

public class RankAPIHelper {

    private static final String TAG = "APIHelper";

    private RequestQueue mRequestQueue;
    private UploadQueue mUploadQueue;

    private static RankAPIHelper instance;

    /**
     * Only the first call constructs the helper, and every later call returns that same instance.
     */
    public static RankAPIHelper getInstance(){
        if (instance == null){
            synchronized (RankAPIHelper.class) {
                if (instance == null) {
                    instance = new RankAPIHelper();
                }
            }
        }

        return instance;
    }

    private RankAPIHelper() {
        new Volley();
        mRequestQueue = Volley.newRequestQueue(BaseApplication.getContext());
        mUploadQueue = new UploadQueue(Constants.CURRENT_UPLOAD_URL);
        mRequestQueue.start();
    }

    public void putAPI(RankBaseAPI api) {
        L.i(api.getClass().getName() + "  RequestUrl: " + api.getAPIUrl());
        // getRequest runs here, at enqueue time, so headers and parameters are read when putAPI is
        // called.
        mRequestQueue.add(api.getRequest());
    }
}
