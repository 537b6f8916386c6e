/*
 * Contract for a presenter whose single action reloads its data.
 */
package com.lenovo.retailer.home.app.new_page.me.customer.presenter;

public interface ICustomerDetailPresenter {

    void refresh();
}
