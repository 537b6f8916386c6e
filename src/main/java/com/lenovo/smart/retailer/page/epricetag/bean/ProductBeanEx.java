/*
 * Extends the search product model with price-tag fields: int selected and parts-shown values, a
 * custom price and print-log time as text, a price-modified boolean, a storage time and a nested
 * list of fittings. The price-tag list presenter parses each page of response data into
 * ProductBeanEx objects. These fields are therefore matched to JSON keys by name, and they keep
 * their defaults (0, false or null) when a key is missing.
 */
package com.lenovo.smart.retailer.page.epricetag.bean;

import com.google.gson.annotations.SerializedName;
import com.lenovo.smart.retailer.page.search.bean.ProductBean;

import java.util.List;

public class ProductBeanEx extends ProductBean {

    /**
     * Held as an int rather than a boolean, so the JSON value is a number; it is 0 when absent.
     */
    private int selected;

    private int isPartsShown;

    private String customPrice;

    private String priceTagPrintLogTime;

    /**
     * The JSON key follows this field name, isPriceModify, not the accessor names isPriceModify()
     * and setPriceModify().
     */
    private boolean isPriceModify;

    /**
     * Null, not empty, when the response has no fittingsJsonArray key, so callers must check it
     * before iterating.
     */
    private List<FittingsJsonArrayBean> fittingsJsonArray;
    private String storageTime;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getIsPartsShown() {
        return isPartsShown;
    }

    public void setIsPartsShown(int isPartsShown) {
        this.isPartsShown = isPartsShown;
    }

    public String getCustomPrice() {
        return customPrice;
    }

    public void setCustomPrice(String customPrice) {
        this.customPrice = customPrice;
    }

    public boolean isPriceModify() {
        return isPriceModify;
    }

    public void setPriceModify(boolean priceModify) {
        isPriceModify = priceModify;
    }

    public String getPriceTagPrintLogTime() {
        return priceTagPrintLogTime;
    }

    public void setPriceTagPrintLogTime(String priceTagPrintLogTime) {
        this.priceTagPrintLogTime = priceTagPrintLogTime;
    }

    public   String getStorageTime() {
        return storageTime;
    }

    public  void setStorageTime(String storageTime) {
        this.storageTime = storageTime;
    }

    public List<FittingsJsonArrayBean> getFittingsJsonArray() {
        return fittingsJsonArray;
    }

    public void setFittingsJsonArray(List<FittingsJsonArrayBean> fittingsJsonArray) {
        this.fittingsJsonArray = fittingsJsonArray;
    }

    /**
     * Static, so a parser can create each fitting without an enclosing ProductBeanEx instance. It
     * holds one element of fittingsJsonArray, and its cost and package price are ints, unlike the
     * outer product's text price.
     */
    public static class FittingsJsonArrayBean {

        private int inventory;
        private int isShow;
        private int lastCost;
        private String fittingsImage;
        private String fittingsName;
        private int packagePrice;
        private String seriesId;
        private String pn;
        @SerializedName("id")
        private int idX;
        @SerializedName("isDelete")
        private int isDeleteX;
        @SerializedName("color")
        private String colorX;

        public int getLastCost() {
            return lastCost;
        }

        public void setLastCost(int lastCost) {
            this.lastCost = lastCost;
        }

        public int getPackagePrice() {
            return packagePrice;
        }

        public void setPackagePrice(int packagePrice) {
            this.packagePrice = packagePrice;
        }

        public int getInventory() {
            return inventory;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public String getColorX() {
            return colorX;
        }

        public void setColorX(String colorX) {
            this.colorX = colorX;
        }

        public String getFittingsImage() {
            return fittingsImage;
        }

        public void setFittingsImage(String fittingsImage) {
            this.fittingsImage = fittingsImage;
        }

        public int getIsDeleteX() {
            return isDeleteX;
        }

        public void setIsDeleteX(int isDeleteX) {
            this.isDeleteX = isDeleteX;
        }

        public String getFittingsName() {
            return fittingsName;
        }

        public void setFittingsName(String fittingsName) {
            this.fittingsName = fittingsName;
        }

        public int getIdX() {
            return idX;
        }

        public void setIdX(int idX) {
            this.idX = idX;
        }

        public String getPn() {
            return pn;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }
    }
}
