/*
 * Defines a search screen's callbacks for the hot-search and suggestion string lists and for page
 * errors, plus the current search key.
 */
package com.lenovo.smart.retailer.page.epricetag.view;

import com.lenovo.smart.retailer.base.BaseView;

import java.util.List;

public interface ISearchPriceTagView extends BaseView {

    public void hotSearch(List<String> list);

    public void suggest(List<String> list);

    public void error(int page);

    public String getSearchKey();
}
