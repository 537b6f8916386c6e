/*
 * Callbacks for a detail screen: show one loaded bean, report an error by type, and supply its
 * UID.
 */
package com.lenovo.retailer.home.app.new_page.me.customer.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerDetailBean;

public interface ICustomerDetailView extends BaseView {

    void fresh(CustomerDetailBean bean);

    void error(int type);

    int getUID();
}
