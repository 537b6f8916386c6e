/*
 * Mutable holder with a getter and setter for every field and no logic. Being Serializable, an
 * instance can travel whole in an Intent or Bundle, so renaming or retyping a field changes its
 * serialized form.
 */
package com.lenovo.smart.retailer.page.me.customer.bean;

import java.io.Serializable;

/**
 * One CRM customer (a row of the customer list, or a new-follow push). Members have a card and a
 * registration time; others only the follow time. Times are epoch milliseconds.
 */
public class CustomerBean implements Serializable {

    /**
     * Two identifiers of different types, the int uid and the String vid, are carried side by side
     * and never related here.
     */
    private int uid;
    private String vid;
    private String nickname;
    private String avatar;
    private String note;
    private String mobile;
    private String vipcard_code;
    /**
     * Kept as an int rather than a boolean, so readers test it against a number.
     */
    private int is_member;
    /**
     * A long is required because epoch milliseconds overflow an int: 2147483647 ms is only about
     * 24.8 days.
     */
    private long created;
    /**
     * Stays 0 unless set, which is what a customer without a registration time carries.
     */
    private long registered;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVipcard_code() {
        return vipcard_code;
    }

    public void setVipcard_code(String vipcard_code) {
        this.vipcard_code = vipcard_code;
    }

    public int getIs_member() {
        return is_member;
    }

    public void setIs_member(int is_member) {
        this.is_member = is_member;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getRegistered() {
        return registered;
    }

    public void setRegistered(long registered) {
        this.registered = registered;
    }
}
