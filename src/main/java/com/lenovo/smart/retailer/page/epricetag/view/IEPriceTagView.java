/*
 * Defines the callbacks a price-tag product list screen implements: replace or append a page of
 * products, report a failed page load, and supply the search keyword and sort order.
 */
package com.lenovo.smart.retailer.page.epricetag.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;

import java.util.List;

public interface IEPriceTagView extends BaseView {
    public void fresh(List<ProductBeanEx> products);

    public void more(List<ProductBeanEx> products);

    public void error(int page,boolean error);

    public String getSearchKeyword();

    String getOrderType();
}
