/*
 * Callbacks that report per-position read state, per-position results with error text, and raw
 * read data to a view.
 */
package com.lenovo.smart.retailer.page.message.view;

import com.lenovo.smart.retailer.base.BaseView;

public interface MessageView extends BaseView{

    void messageRead(int position);

    void messageResult(int position, String errorMsg);

    void read(String data);
}
