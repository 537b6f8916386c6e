package com.lenovo.salesreport.bean;

/**
 * The clerk the reports belong to, passed in as the "userInfo" JSON extra and kept under
 * Constants.USER_INFO.
 */
public class UserBean {

    private String loginId;
    private String username;
    private String shopCode;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}
