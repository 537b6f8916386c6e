/*
 * Paging contract: refresh reloads page one, loadmore appends the next page.
 */
package com.lenovo.smart.retailer.page.me.customer.presenter;

public interface IAvailableCouponsPresenter {
    void refresh();
    void loadmore();
}
