/*
 * Both methods post the app key to the access-token verification path and parse the response data
 * into the class the caller names. They handle the result identically. Data that is present and
 * parses into a non-null object goes to onResponse, and any other outcome goes to onError. Neither
 * method passes the error text on.
 */
package com.lenovo.vhalllive.model.impl;

import android.text.TextUtils;

import com.lenovo.util.utils.GsonUtils;
import com.lenovo.vhalllive.http.HttpUtil;
import com.lenovo.vhalllive.http.ResponseCallBack;
import com.lenovo.vhalllive.http.ResultBean;
import com.lenovo.vhalllive.model.UserManagerModel;
import com.lenovo.vhalllive.presenter.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class UserManagerModelImp implements UserManagerModel {

    /**
     * 获取access_token
     */
    @Override
    public <T> void getAccessToken(final Class<T> beanClass, final RequestCallback<T> callBack) {
        // HttpUtil.post puts app_key into the map again with its other auth fields, so this entry
        // is overwritten before signing.
        Map<String, Object> map = new HashMap<>();
        map.put("app_key", "YOUR_APP_KEY");
        HttpUtil.getInstance().post("verify/access-token", map, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                if (!TextUtils.isEmpty(response.getData())) {
                    // A null parse result is treated the same as missing data and reported through
                    // onError.
                    T bean = GsonUtils.parse(beanClass, response.getData());
                    if (bean != null) {
                        callBack.onResponse(bean);
                    } else {
                        callBack.onError();
                    }
                } else {
                    callBack.onError();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // The error message is dropped, since RequestCallback.onError takes no arguments.
                callBack.onError();
            }
        });
    }

    @Override
    public <T> void getUserPower(final Class<T> beanClass, final RequestCallback<T> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_key", "YOUR_APP_KEY");
        // Posts to the same path with the same parameters as getAccessToken; only the bean class
        // supplied by the caller differs.
        HttpUtil.getInstance().post("verify/access-token", map, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                if (!TextUtils.isEmpty(response.getData())) {
                    T bean = GsonUtils.parse(beanClass, response.getData());
                    if (bean != null) {
                        callBack.onResponse(bean);
                    } else {
                        callBack.onError();
                    }
                } else {
                    callBack.onError();
                }
            }

            @Override
            public void onError(String errorMsg) {
                callBack.onError();
            }
        });
    }
}
