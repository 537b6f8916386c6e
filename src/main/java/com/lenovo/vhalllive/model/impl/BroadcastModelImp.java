/*
 * Posts to the webinar list path and turns the response's data string into an AListBean of the
 * requested item type. Every failure ends in the callback's onError with no detail: a transport
 * error, empty data, or a parse that returns null.
 */
package com.lenovo.vhalllive.model.impl;

import android.text.TextUtils;

import com.lenovo.vhalllive.bean.AListBean;
import com.lenovo.vhalllive.http.HttpUtil;
import com.lenovo.vhalllive.http.ResponseCallBack;
import com.lenovo.vhalllive.http.ResultBean;
import com.lenovo.vhalllive.model.BroadcastModel;
import com.lenovo.vhalllive.presenter.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class BroadcastModelImp implements BroadcastModel {

    @Override
    public <T> void getBroadcastList(Map<String, Object> map, final Class<T> beanClass, final RequestCallback<AListBean<T>> callBack) {
        // A null map is replaced with an empty one; a non-null map is modified both here and by
        // HttpUtil.post.
        map = map == null ? new HashMap<String, Object>() : map;
        // This fixed user_id overwrites any value the caller supplied.
        map.put("user_id", "32711084");
        HttpUtil.getInstance().post("webinar/list", map, new ResponseCallBack() {
            @Override
            public void onError(String errorMsg) {
                callBack.onError();
            }

            @Override
            public void onResponse(ResultBean response) {
                if (!TextUtils.isEmpty(response.getData())) {
                    AListBean<T> bean = AListBean.fromJson(response.getData(), beanClass);
                    if (bean != null) {
                        callBack.onResponse(bean);
                    } else {
                        callBack.onError();
                    }
                } else {
                    callBack.onError();
                }
            }
        });
    }
}
