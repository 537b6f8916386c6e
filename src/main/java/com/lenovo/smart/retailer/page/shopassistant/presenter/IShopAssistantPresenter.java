/*
 * Declares the shop assistant actions a presenter offers its views: add, reload the list, edit,
 * change the enabled state and delete, with a list position passed to the row calls.
 */
package com.lenovo.smart.retailer.page.shopassistant.presenter;

import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantInputBean;

public interface IShopAssistantPresenter {
    /**
     * 增加
     */
    void add(ShopAssistantInputBean shopAssistantInputBean);

    /**
     * 刷新列表
     */
    void refresh();

    /**
     * 修改
     */
    void update(int position, ShopAssistantInputBean shopAssistantInputBean);

    /**
     * 启用禁用
     */
    void enable(int position, int status, String userId);

    /**
     * 删除
     */
    void delete(int position, String userId);
}
