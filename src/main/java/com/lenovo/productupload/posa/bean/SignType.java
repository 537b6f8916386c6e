package com.lenovo.productupload.posa.bean;

import java.io.Serializable;

/**
 * The shop's POSA sign state from checkSignType (sign 0 = signed, 1 = not), passed to
 * POSAActivity and given to the page as JSON by showPOSAHome.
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

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
