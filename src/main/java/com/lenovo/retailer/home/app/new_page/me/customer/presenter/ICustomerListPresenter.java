/*
 * Contract for reloading a list from page one and fetching more.
 */
package com.lenovo.retailer.home.app.new_page.me.customer.presenter;

public interface ICustomerListPresenter {

    void refresh();

    void loadmore();
}
