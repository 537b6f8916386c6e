package com.lenovo.shop_home.network;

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
