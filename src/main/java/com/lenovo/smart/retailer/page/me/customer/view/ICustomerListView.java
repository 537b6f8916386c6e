/*
 * View contract for a paged customer list filtered by the follow status it supplies; it receives
 * first-page rows, further pages, or an error type with a load-more flag.
 */
package com.lenovo.smart.retailer.page.me.customer.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;

import java.util.List;

public interface ICustomerListView extends BaseView {
    int getFollowStatus();

    void fresh(List<CustomerBean> beans);

    void error(int type, boolean isLoadMore);

    void more(List<CustomerBean> beans);
}
