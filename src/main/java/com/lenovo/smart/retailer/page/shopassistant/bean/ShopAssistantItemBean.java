package com.lenovo.smart.retailer.page.shopassistant.bean;

import java.io.Serializable;

/**
 * One shop assistant of the list. disable is 1 for an enabled account and 0 for a disabled one;
 * changing marks a row whose phone is being edited.
 */
public class ShopAssistantItemBean implements Serializable {
    private String id;
    private String loginId;
    private String userName;
    private String phone;
    private int disable;
    private boolean changing;

    public String getId() {
        return id;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public int getDisable() {
        return disable;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public void setChanging(boolean changing) {
        this.changing = changing;
    }
}
