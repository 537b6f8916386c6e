package com.lenovo.productupload.common.base;

/**
 * 所有Presenter的基类
 */
public interface BasePresenter {
    // 提供给调度器去自动调用，完成业务逻辑相关的代码
    void start();
}
