/*
 * Paging contract driven by the purchase history fragment's gestures and retries.
 */
package com.lenovo.smart.retailer.page.me.customer.presenter;

public interface IPurchaseHistoryPresenter {
    void refresh();
    void loadmore();
}
