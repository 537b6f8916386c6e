package com.lenovo.util.base;

/**
 * A page that receives presenter results: type says which request or outcome, result its data.
 */
public interface BaseView {

    void showResult(int type, Object result);
}
