/*
 * Contract for reloading a list from its start and appending later pages.
 */
package com.lenovo.retailer.home.app.new_page.me.customer.presenter;

public interface IAvailableCouponsPresenter {

    void refresh();

    void loadmore();
}
