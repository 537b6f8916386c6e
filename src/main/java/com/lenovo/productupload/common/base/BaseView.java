/*
 * Lets a view receive the presenter of type T that drives it.
 */
package com.lenovo.productupload.common.base;

/**
 * 所有View的基类
 */
public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);
}
