/*
 * Holds one page of customers together with an overall count. The total is a separate field, not
 * derived from the rows, so it can exceed rows.size().
 */
package com.lenovo.retailer.home.app.new_page.me.customer.bean;

import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;

import java.io.Serializable;
import java.util.List;

public class CustomerListBean implements Serializable {
    private int total;
    /**
     * This is null until setRows is called.
     */
    private List<CustomerBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CustomerBean> getRows() {
        return rows;
    }

    public void setRows(List<CustomerBean> rows) {
        this.rows = rows;
    }
}
