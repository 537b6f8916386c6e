package com.lenovo.smart.retailer.page.monitor.bean;

import java.util.List;

/**
 * A city (key) and the names of its stores.
 */
public class CityBean {

    private String key;
    private List<String> values;

    public String getKey() {
        return key;
    }

    public List<String> getValues() {
        return values;
    }
}
