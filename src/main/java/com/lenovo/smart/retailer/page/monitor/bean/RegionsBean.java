package com.lenovo.smart.retailer.page.monitor.bean;

import java.util.List;

/**
 * A sales region (value: its name) and the cities in it (key: city code, value: city name).
 */
public class RegionsBean {

    private String value;
    private List<ItemsBean> items;

    public String getValue() {
        return value;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
