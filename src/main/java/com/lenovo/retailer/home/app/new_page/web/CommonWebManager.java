/*
 * One shared instance is created lazily with double-checked locking. saveUploadImage sends one
 * existing file as the multipart field "file" to Api.UPLOAD_IMAGE on Constants.getServer(), with
 * the user's token in a "token" header. BaseCallBack.result receives the response's data only when
 * the code is "200" and the data is non-empty. Any other answer, and any request error, shows the
 * failed-submit toast and leaves the callback uncalled, so a page waiting on it gets no answer.
 */
package com.lenovo.retailer.home.app.new_page.web;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.mutils.ToastUtils;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Uploads files a web page asked for (a photo taken for it) and gives the page back the answer's
 * data, a JSON object holding the stored file's "url".
 */
public class CommonWebManager {

    /**
     * volatile so a thread that passes the unlocked null check sees a fully built instance.
     */
    private static volatile CommonWebManager instance;

    private CommonWebManager() {
    }

    public static CommonWebManager getInstance() {
        if (instance == null) {
            synchronized (CommonWebManager.class) {
                if (instance == null) {
                    instance = new CommonWebManager();
                }
            }
        }
        return instance;
    }

    public void saveUploadImage(Context context, File file, BaseCallBack callBack) {
        // A null or missing file returns silently: no request, no toast, no callback.
        if (file == null || !file.exists()) {
            return;
        }
        List<String> files = new ArrayList<>();
        files.add(file.getAbsolutePath());
        Map<String, String> header = new HashMap<>();
        header.put("token", UserManager.getToken(context));
        // Params are empty; the file list and the token header carry the upload.
        OkHttpRequest.getInstance().postFile(context, Constants.getServer(), Api.UPLOAD_IMAGE, "file", files, "webUploadImage", header, new RequestParams(), new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && "200".equals(resultBean.getCode()) && !TextUtils.isEmpty(resultBean.getData())) {
                    // callBack may be null; the upload still runs and its data is dropped.
                    if (callBack != null) {
                        callBack.result(resultBean.getData());
                    }
                } else {
                    ToastUtils.getInstance().showShort(context, R.string.app_submit_fail_hint);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.getInstance().showShort(context, R.string.app_submit_fail_hint);
            }
        });
    }

    /**
     * Receives the upload's data string, only on success.
     */
    public interface BaseCallBack {
        void result(String response);
    }
}
