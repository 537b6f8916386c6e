/*
 * Plain data holder pairing an IMEI with a message string, both null until set.
 */
package com.lenovo.salesreport.bean;

public class IMEIResultBean {
    private String IMEI;
    private String Message;

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
