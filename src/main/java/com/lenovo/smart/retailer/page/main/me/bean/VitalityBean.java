package com.lenovo.smart.retailer.page.main.me.bean;

/**
 * Store vitality (Api.GET_STORE_VITALITY): the points, as the text the me page shows.
 */
public class VitalityBean {

    private String points;

    public String getPoints() {
        return points;
    }
}
