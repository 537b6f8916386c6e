/*
 * Presenter contract with a single cleanup hook for when its page is destroyed.
 */
package com.lenovo.shop_home.base;

public interface BasePresenter {
    /**
     * page destroy
     */
    void destroy();
}
