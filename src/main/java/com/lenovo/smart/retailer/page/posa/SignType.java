package com.lenovo.smart.retailer.page.posa;

import java.io.Serializable;

/**
 * Result of the POS contract check: the reply code, sign 0 when the user has signed (1 otherwise),
 * the server message and the login id used to pay. Passed as the "signType" extra.
 */
public class SignType implements Serializable {
    private int code;
    private int sign;
    private String message;
    private String loginId;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLoginId() {
        return loginId;
    }
}
