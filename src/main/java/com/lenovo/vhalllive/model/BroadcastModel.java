/*
 * Contract for fetching a broadcast list whose items are parsed as the given class and delivered
 * wrapped in AListBean.
 */
package com.lenovo.vhalllive.model;

import com.lenovo.vhalllive.bean.AListBean;
import com.lenovo.vhalllive.presenter.RequestCallback;

import java.util.Map;

public interface BroadcastModel {

    <T> void getBroadcastList(Map<String, Object> map, Class<T> beanClass, RequestCallback<AListBean<T>> callback);
}
