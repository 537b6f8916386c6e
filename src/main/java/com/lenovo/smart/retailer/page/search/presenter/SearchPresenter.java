/*
 * Search actions: load the first page, load the next page, and fetch suggestions.
 */
package com.lenovo.smart.retailer.page.search.presenter;

public interface SearchPresenter {
    void refresh();

    void loadmore();

    void suggest();
}
