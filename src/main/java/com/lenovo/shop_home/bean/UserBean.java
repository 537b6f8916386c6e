package com.lenovo.shop_home.bean;

/**
 * The signed-in user as LaunchActivity receives it in the "userData" JSON.
 */
public class UserBean {

    private String user;
    private String name;
    private String dCode;
    private String photo;

    public String getUser() {
        return user;
    }

    public String getName() {
        return name;
    }

    public String getdCode() {
        return dCode;
    }

    public String getPhoto() {
        return photo;
    }
}
