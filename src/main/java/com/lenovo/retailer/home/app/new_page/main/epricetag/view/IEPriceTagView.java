/*
 * Contract a product list screen fulfils: it takes a first page or an appended page, hears of
 * failures, and supplies its keyword and sort order.
 */
package com.lenovo.retailer.home.app.new_page.main.epricetag.view;

import com.lenovo.retailer.home.app.new_page.main.epricetag.bean.ProductBeanEx;
import com.lenovo.smart.retailer.base.BaseView;

import java.util.List;

public interface IEPriceTagView extends BaseView {
    void fresh(List<ProductBeanEx> items);

    void more(List<ProductBeanEx> items);

    void error(int errorTimes, boolean more);

    String getSearchKeyword();

    String getOrderType();
}
