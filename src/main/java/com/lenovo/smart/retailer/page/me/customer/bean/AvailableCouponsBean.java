/*
 * Serializable data holder for one coupon entry, carrying display fields such as logo, brand and
 * title, along with identifiers and validity settings. Every field has a plain getter and setter,
 * except the two timestamps, whose getters scale the stored value.
 */
package com.lenovo.smart.retailer.page.me.customer.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through standard Java serialization, so any field
 * type added here must be serializable as well.
 */
public class AvailableCouponsBean implements Serializable {
    private int get_limit;
    private String logo_url;
    private String brand_name;
    private int fixed_term;
    private String title;
    private String card_id;
    private String coupon_type;
    private int fixed_begin_term;
    /**
     * Kept exactly as passed to the setter; only the getter applies the factor of 1000.
     */
    private long begin_timestamp;
    private long end_timestamp;
    private String openid;
    private String time_type;

    public String getTime_type() {
        return time_type;
    }

    public void setTime_type(String time_type) {
        this.time_type = time_type;
    }

    public int getGet_limit() {
        return get_limit;
    }

    public void setGet_limit(int get_limit) {
        this.get_limit = get_limit;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public int getFixed_term() {
        return fixed_term;
    }

    public void setFixed_term(int fixed_term) {
        this.fixed_term = fixed_term;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public int getFixed_begin_term() {
        return fixed_begin_term;
    }

    public void setFixed_begin_term(int fixed_begin_term) {
        this.fixed_begin_term = fixed_begin_term;
    }

    /**
     * Returns the stored begin value multiplied by 1000, while the setter stores its argument
     * unchanged, so setting 1700000000 reads back as 1700000000000. Copying one bean into another
     * through this getter and the setter therefore scales the value twice.
     */
    public long getBegin_timestamp() {
        return begin_timestamp * 1000L;
    }

    public void setBegin_timestamp(long begin_timestamp) {
        this.begin_timestamp = begin_timestamp;
    }

    /**
     * Same scaling as the begin getter: the stored end value times 1000, computed in long
     * arithmetic because of the 1000L literal.
     */
    public long getEnd_timestamp() {
        return end_timestamp * 1000L;
    }

    public void setEnd_timestamp(long end_timestamp) {
        this.end_timestamp = end_timestamp;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
