package com.lenovo.smart.retailer.page.message.bean;

/**
 * Content of a store-arrival reminder (message type 17). personType "2" is a member, anything else
 * a guest; tag and goodsInfoes are lists joined by the full-width comma, enterShopTime is
 * "[t1,t2]".
 */
public class RemindShopBean {
    private String photo;
    private String personType;
    private String name;
    private String tag;
    private String goodsInfoes;
    private String lastEnterShopTime;
    private String gender;
    private int age;
    private String enterShopTime;

    public String getPhoto() {
        return photo;
    }

    public String getPersonType() {
        return personType;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getGoodsInfoes() {
        return goodsInfoes;
    }

    public String getLastEnterShopTime() {
        return lastEnterShopTime;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getEnterShopTime() {
        return enterShopTime;
    }
}
