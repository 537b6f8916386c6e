package com.lenovo.smart.retailer.page.shopassistant.view;

import com.lenovo.smart.retailer.base.BaseView;

/**
 * Add/edit screen callbacks; code 1 means the request succeeded, error(0) means no network.
 */
public interface IShopAssistantAddView extends BaseView {
    void addSuccess();

    void enable(int code, int status);

    void update(int code, String phone);

    void error(int code);
}
