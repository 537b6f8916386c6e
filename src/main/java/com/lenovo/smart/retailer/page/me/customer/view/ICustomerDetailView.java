/*
 * View contract for one customer's detail: it supplies an int id through getUID and receives
 * either the detail bean or an error type.
 */
package com.lenovo.smart.retailer.page.me.customer.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerDetailBean;

public interface ICustomerDetailView extends BaseView {
    int getUID();

    void fresh(CustomerDetailBean bean);

    void error(int type);
}
