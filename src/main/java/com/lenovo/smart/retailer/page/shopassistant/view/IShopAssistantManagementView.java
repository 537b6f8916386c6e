package com.lenovo.smart.retailer.page.shopassistant.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantItemBean;

import java.util.List;

/**
 * List screen callbacks; error codes are 0 no network, 1 no data, 2 data error.
 */
public interface IShopAssistantManagementView extends BaseView {
    void fresh(List<ShopAssistantItemBean> list);

    void error(int errorCode, boolean isLoadMore);

    void deleteSuccess(int position, String id);
}
