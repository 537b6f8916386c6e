/*
 * Receives the result of a shop-list load: success gets the parsed shops, and fail gets 1 for no
 * network or 2 for any request or data failure.
 */
package com.lenovo.retailer.home.app.new_page.shop.view;

import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.smart.retailer.base.BaseView;

import java.util.List;

public interface IShopView extends BaseView {
    void success(List<ShopBean> shopBeans);
    void fail(int type);
}
