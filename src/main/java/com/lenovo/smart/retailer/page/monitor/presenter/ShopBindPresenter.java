/*
 * Contract for looking up a shop's name, binding and unbinding a camera, and listing bound shops
 * by name.
 */
package com.lenovo.smart.retailer.page.monitor.presenter;

/**
 * Binding monitor cameras to shops.
 */
public interface ShopBindPresenter {

    void getShopName(String shopCode);

    void addBind(String verifyCode, String deviceNo, String shopCode);

    void getShopBindedList(String shopName);

    void unBind(String cameraSn);
}
