/*
 * Plain data holder for one history entry: date, IMEI, product code and an integer check state,
 * each with a getter and setter. The strings start null and the check state starts at 0, so an
 * unset bean reads as null values and state 0.
 */
package com.lenovo.salesreport.bean;

public class HistoryItemBean {
    private String Date = null;
    private String IMEI = null;
    private String ProductCode = null;
    private int CheckState = 0;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public int getCheckState() {
        return CheckState;
    }

    public void setCheckState(int checkState) {
        CheckState = checkState;
    }
}
