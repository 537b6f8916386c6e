/*
 * Callbacks a coupon list screen supplies: replace or append items, report an error by type and
 * mode, and give the vid filter.
 */
package com.lenovo.retailer.home.app.new_page.me.customer.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.me.customer.bean.AvailableCouponsBean;

import java.util.List;

public interface IAvailableCouponsListView extends BaseView {

    void fresh(List<AvailableCouponsBean> beans);

    void more(List<AvailableCouponsBean> beans);

    void error(int type, boolean isLoadmore);

    String getVid();
}
