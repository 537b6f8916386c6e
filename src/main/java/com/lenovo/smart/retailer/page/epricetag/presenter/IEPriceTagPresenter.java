/*
 * Lets a view reload the price-tag list or fetch its next page.
 */
package com.lenovo.smart.retailer.page.epricetag.presenter;

public interface IEPriceTagPresenter {
    void refresh();
    void loadmore();
}
