package com.lenovo.smart.retailer.page.shopassistant.bean;

/**
 * What the add and edit screens send for one shop assistant. status is the disable value (1
 * enabled, 0 disabled).
 */
public class ShopAssistantInputBean {
    private String id;
    private String loginId;
    private String userName;
    private String phone;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
