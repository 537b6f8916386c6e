/*
 * View contract used by PurchaseHistoryPresenterImpl, which sends the phone number from
 * getCustomerPhone as userPhone and reports results through fresh, more and error.
 */
package com.lenovo.smart.retailer.page.me.customer.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.me.customer.bean.PurchaseHistoryBean;

import java.util.List;

/**
 * @desc 购买记录視圖View
 */

public interface IPurchaseHistoryListView extends BaseView {
    String getCustomerPhone();

    void fresh(List<PurchaseHistoryBean> beans);

    /**
     * isLoadMore is true only when the error comes from the presenter's loadmore.
     */
    void error(int type, boolean isLoadMore);

    void more(List<PurchaseHistoryBean> beans);
}
