/*
 * Serializable holder for one price-tag edit: the changed price kept as a String, the machine
 * model number, and that model's integer id, each exposed through a plain getter and setter.
 */
package com.lenovo.retailer.home.app.new_page.main.epricetag.bean;

import java.io.Serializable;

public class PriceTagCreateBean implements Serializable {

    /**
     * 修改后的价格
     */
    private String customCost;
    /**
     * 机器型号
     */
    private String productPn;

    /**
     * Primitive, so it reads 0 until it is set.
     */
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
