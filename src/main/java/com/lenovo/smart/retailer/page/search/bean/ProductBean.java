/*
 * Holds one product for the search and price-tag lists: identity, display name, color, image,
 * stock in this store and elsewhere, prices and parameter lines. Only the suggested price can be
 * changed after parsing.
 */
package com.lenovo.smart.retailer.page.search.bean;

/**
 * One product row of the search and price-tag lists, parsed by Gson from the server's JSON.
 */
public class ProductBean {
    private int id;
    private String productId;
    private String productPn;
    private String showName;
    private String color;
    private String detailImage;
    /**
     * storeInventory is text while otherInventory is a number, so the two need different handling
     * when shown.
     */
    private String storeInventory;
    private int otherInventory;
    private String suggestPrice;
    private String lastPrice;
    private String[] params;

    public int getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductPn() {
        return productPn;
    }

    public String getShowName() {
        return showName;
    }

    public String getColor() {
        return color;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public String getStoreInventory() {
        return storeInventory;
    }

    public int getOtherInventory() {
        return otherInventory;
    }

    public String getSuggestPrice() {
        return suggestPrice;
    }

    /**
     * The only setter; it lets a screen replace the suggested price after the row is parsed.
     */
    public void setSuggestPrice(String suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String[] getParams() {
        return params;
    }
}
