/*
 * Callbacks by which a shop-binding screen receives ShopBindBean results for first and further
 * loads, bind and unbind confirmations, plain messages and typed errors.
 */
package com.lenovo.smart.retailer.page.monitor.view;

import com.lenovo.smart.retailer.base.BaseViewS;
import com.lenovo.smart.retailer.page.monitor.bean.ShopBindBean;

public interface ShopBindView extends BaseViewS {

    void success(ShopBindBean shopBindBean);

    void success(String msg);

    void error(int type, boolean isLoad);

    void successMore(ShopBindBean shopBindBean);

    void successUnBind();

    void successBind();
}
