/*
 * Contract a search screen fulfils: it supplies the typed key and receives suggestions, hot
 * searches or an error count.
 */
package com.lenovo.retailer.home.app.new_page.main.epricetag.view;

import com.lenovo.smart.retailer.base.BaseView;

import java.util.List;

public interface ISearchPriceTagView extends BaseView {
    //data get
    String getSearchKey();

    //data set
    void suggest(List<String> suggests);

    //data set
    void hotSearch(List<String> hots);

    void error(int times);
}
