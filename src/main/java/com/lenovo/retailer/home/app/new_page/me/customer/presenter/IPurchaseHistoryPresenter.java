/*
 * Contract for refreshing a list and requesting its next page.
 */
package com.lenovo.retailer.home.app.new_page.me.customer.presenter;

public interface IPurchaseHistoryPresenter {

    void refresh();

    void loadmore();
}
