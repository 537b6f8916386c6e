package com.lenovo.smart.retailer.page.shopassistant.bean;

import java.util.List;

/**
 * Data of the shop assistant list response.
 */
public class ShopAssistantListBean {
    private List<ShopAssistantItemBean> list;

    public List<ShopAssistantItemBean> getList() {
        return list;
    }
}
