/*
 * Paging contract for customers: refresh loads page one, loadmore adds more.
 */
package com.lenovo.smart.retailer.page.me.customer.presenter;

public interface ICustomerListPresenter {
    void refresh();
    void loadmore();
}
