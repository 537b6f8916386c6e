/*
 * View contract for a paged list of coupon beans, with callbacks for the first page, for further
 * pages, and for errors that carry a type and a load-more flag.
 */
package com.lenovo.smart.retailer.page.me.customer.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.me.customer.bean.AvailableCouponsBean;

import java.util.List;

public interface IAvailableCouponsListView extends BaseView {
    void fresh(List<AvailableCouponsBean> beans);

    void error(int type, boolean isLoadMore);

    void more(List<AvailableCouponsBean> beans);

    String getVid();
}
