/*
 * Extends the search product bean with what the price-tag list needs: a custom price and two
 * timestamps held as strings, int flags for selection and accessory display, a price-modified
 * marker, and a list of bundled accessories. EPriceTagPresenterImpl builds lists of it from server
 * JSON through GsonUtils. Under Gson, the field names below, or their @SerializedName values, are
 * the JSON keys that fill the fields. Keys absent from the JSON leave a field at its default.
 */
package com.lenovo.retailer.home.app.new_page.main.epricetag.bean;

import com.google.gson.annotations.SerializedName;
import com.lenovo.smart.retailer.page.search.bean.ProductBean;

import java.util.List;

public class ProductBeanEx extends ProductBean {

    /**
     * 自定义价格
     */
    private String customPrice;
    /**
     * 打印日志时间
     */
    private String priceTagPrintLogTime;
    /**
     * 加入时间
     */
    private String storageTime;
    /**
     * 搭配配件信息
     */
    private List<FittingsJsonArrayBean> fittingsJsonArray;
    /**
     * 是否选中
     */
    private int selected;
    /**
     * 是否展示配件
     */
    private int isPartsShown;

    /**
     * Read through isPriceModify() and written through setPriceModify(). Gson binds by field, so
     * its JSON key would be isPriceModify.
     */
    private boolean isPriceModify;

    /**
     * selected and isPartsShown are ints rather than booleans, so callers compare them against
     * numeric values. Both start at 0.
     */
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

    public String getStorageTime() {
        return storageTime;
    }

    public void setStorageTime(String storageTime) {
        this.storageTime = storageTime;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean. It is null when
     * no list was set or parsed.
     */
    public List<FittingsJsonArrayBean> getFittingsJsonArray() {
        return fittingsJsonArray;
    }

    public void setFittingsJsonArray(List<FittingsJsonArrayBean> fittingsJsonArray) {
        this.fittingsJsonArray = fittingsJsonArray;
    }

    /**
     * One accessory bundled with the product, with its prices and stock held as whole ints.
     */
    public static class FittingsJsonArrayBean {

        private int lastCost;
        private int packagePrice;
        private int inventory;
        private int isShow;
        @SerializedName("color")
        private String colorX;
        private String fittingsImage;
        @SerializedName("isDelete")
        private int isDeleteX;
        private String fittingsName;
        @SerializedName("id")
        private int idX;
        private String pn;
        private String seriesId;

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
