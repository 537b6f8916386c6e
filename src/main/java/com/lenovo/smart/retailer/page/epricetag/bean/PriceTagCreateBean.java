/*
 * Carries one price-tag creation entry: a custom cost kept as text, plus a product part number and
 * its integer id, through plain accessors. Being Serializable, it can go through standard Java
 * serialization.
 */
package com.lenovo.smart.retailer.page.epricetag.bean;

import java.io.Serializable;

public class PriceTagCreateBean implements Serializable {

    private String customCost;
    private String productPn;
    private int productPnId;

    public String getCustomCost() {
        return customCost;
    }

    public void setCustomCost(String customCost) {
        this.customCost = customCost;
    }

    public String getProductPn() {
        return productPn;
    }

    public void setProductPn(String productPn) {
        this.productPn = productPn;
    }

    public int getProductPnId() {
        return productPnId;
    }

    public void setProductPnId(int productPnId) {
        this.productPnId = productPnId;
    }
}
