package com.lenovo.smart.retailer.page.login.view;

/**
 * token
 */
public interface TokenView {


    /**
     * 刷新成功
     */
    void refreshSuccess();


    /**
     * 刷新失败
     */
    void refreshFail();

}
