/*
 * Declares a lookup that returns the user's first shop directly, and two asynchronous shop-list
 * loads that report to a view.
 */
package com.lenovo.retailer.home.app.new_page.shop.presenter;

import android.content.Context;

import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.retailer.home.app.new_page.shop.view.IShopView;

public interface IShopPresenter {
    ShopBean getNetShopInfo(Context context);
    void getShopList();
    void getShopList(Context context, IShopView shopView);
}
