/*
 * Contract for loading all marketing labels and for saving a chosen set of label tags.
 */
package com.lenovo.smart.retailer.page.sale.presenter;

import org.json.JSONArray;

public interface SaleReportPresenter {
    void getAllMarkLabel();

    void saveMarketLabel(final JSONArray ja);
}
