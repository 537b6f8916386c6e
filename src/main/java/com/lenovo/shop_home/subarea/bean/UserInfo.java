package com.lenovo.shop_home.subarea.bean;

import java.io.Serializable;

/**
 * A user found by admin/getList/secAdmin, picked as a sub-area's manager.
 */
public class UserInfo implements Serializable {

    private String user;
    private String name;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
