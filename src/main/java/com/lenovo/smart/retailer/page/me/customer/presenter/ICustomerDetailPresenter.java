/*
 * Single-step contract: refresh fetches and shows one customer's detail.
 */
package com.lenovo.smart.retailer.page.me.customer.presenter;

public interface ICustomerDetailPresenter {
    void refresh();
}
