package com.lenovo.shop_home.network;

import com.lenovo.smart.retailer.bean.ResultBean;

/**
 * 网络请求回调
 */
public interface ResponseCallBack {
    /**
     * 请求成功
     */
    void onResponse(ResultBean bean);

    /**
     * 请求异常
     *
     * @param e 异常
     */
    void onError(String e);

}
