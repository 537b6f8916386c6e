/*
 * Declares a view contract over BaseView: reading the search key, and callbacks for string
 * suggestions, fresh or further product lists, and typed errors with a load-more flag.
 */
package com.lenovo.smart.retailer.page.search.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;

import java.util.List;

public interface SearchView extends BaseView {
    String getSearchKey();
    void suggest(List<String> list);
    void fresh(List<ProductBeanEx> productBeans);
    void more(List<ProductBeanEx> productBeans);

    void error(int type, boolean isLoadMore);
}
