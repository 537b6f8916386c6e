/*
 * Supplies a search view with fixed hot words and keyword-based suggestions.
 */
package com.lenovo.smart.retailer.page.epricetag.presenter;

public interface ISearchPriceTagPresenter {
    void hotSearch();
    void suggest();
}
