package com.lenovo.productupload.posa.bean;

/**
 * Outcome of a balance payment (ApiPOSA/submitPay); code 200 is success.
 */
public class BalancePayResult {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
