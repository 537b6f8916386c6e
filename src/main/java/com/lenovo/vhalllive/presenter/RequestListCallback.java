package com.lenovo.vhalllive.presenter;

/**
 * 列表类的请求回调
 */
public interface RequestListCallback<T> {

    /**
     * 数据获取正常时调用此
     *
     * @param t 返回的数据
     */
    void onResponse(T t);

    /**
     * 数据获取发生异常时调用此方法
     */
    void onError();

}
