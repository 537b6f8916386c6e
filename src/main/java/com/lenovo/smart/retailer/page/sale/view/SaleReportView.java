/*
 * Screen side of the presenter: it supplies a Context and the product serial number, and it
 * receives coded results.
 */
package com.lenovo.smart.retailer.page.sale.view;

import android.content.Context;

public interface SaleReportView {

    Context getContext();

    String getProductSn();

    void result(int code, String json);

}
