/*
 * Callbacks for a customer list screen: replace or append rows, report errors by mode, and supply
 * the follow status sent as is_member.
 */
package com.lenovo.retailer.home.app.new_page.me.customer.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;

import java.util.List;

public interface ICustomerListView extends BaseView {

    void fresh(List<CustomerBean> beans);

    void more(List<CustomerBean> beans);

    void error(int type, boolean isLoadmore);

    int getFollowStatus();
}
