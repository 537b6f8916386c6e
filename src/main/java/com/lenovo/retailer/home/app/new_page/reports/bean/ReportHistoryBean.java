/*
 * Data holder for a history response: a status code, a success flag and a list of entries. Each
 * entry is a DataBean of string fields with getters and setters. The history adapter reads the
 * product series, serial, input time, sales date, input result and result reason from each entry.
 */
package com.lenovo.retailer.home.app.new_page.reports.bean;

import java.io.Serializable;
import java.util.List;

public class ReportHistoryBean implements Serializable {

    private int code;
    private boolean success;
    /**
     * List of entries; DataBean is also the element type that showHistory and the history adapter
     * take.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so its instances hold no reference to an outer response object.
     */
    public static class DataBean {

        private String shopName;
        private String shopCode;
        private String inputChannel;
        private String shopType;
        private String customerDetail4Name;
        private String pn;
        private String productSeries;
        private String sn;
        /**
         * Shown after the upload-time label in each history row.
         */
        private String inputTime;
        /**
         * Shown as the sales date. The adapter treats empty, null or the literal string "null" as
         * not yet set and shows the waiting text instead.
         */
        private String soDate;
        /**
         * Drives the validity label. Empty or null means waiting, 0 has its own label, and
         * anything else shows text_effective_null and reveals the reason line.
         */
        private String inputResult;
        /**
         * Shown in the reason line, which the adapter makes visible only when inputResult is
         * something other than empty, null or 0.
         */
        private String resultReason;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public String getInputChannel() {
            return inputChannel;
        }

        public void setInputChannel(String inputChannel) {
            this.inputChannel = inputChannel;
        }

        public String getShopType() {
            return shopType;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }

        public String getCustomerDetail4Name() {
            return customerDetail4Name;
        }

        public void setCustomerDetail4Name(String customerDetail4Name) {
            this.customerDetail4Name = customerDetail4Name;
        }

        public String getPn() {
            return pn;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }

        public String getProductSeries() {
            return productSeries;
        }

        public void setProductSeries(String productSeries) {
            this.productSeries = productSeries;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getInputTime() {
            return inputTime;
        }

        public void setInputTime(String inputTime) {
            this.inputTime = inputTime;
        }

        public String getSoDate() {
            return soDate;
        }

        public void setSoDate(String soDate) {
            this.soDate = soDate;
        }

        public String getInputResult() {
            return inputResult;
        }

        public void setInputResult(String inputResult) {
            this.inputResult = inputResult;
        }

        public String getResultReason() {
            return resultReason;
        }

        public void setResultReason(String resultReason) {
            this.resultReason = resultReason;
        }
    }
}
