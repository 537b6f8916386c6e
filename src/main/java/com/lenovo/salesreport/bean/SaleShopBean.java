package com.lenovo.salesreport.bean;

/**
 * The shop chosen for reporting, kept as JSON under Constants.SHOP_INFO.
 */
public class SaleShopBean {

    private String shopCode;

    public String getShopCode() {
        return shopCode;
    }
}
