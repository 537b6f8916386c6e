package com.lenovo.smart.retailer.page.weekly.bean;

import java.io.Serializable;

/**
 * One weekly report: its name, creation time in milliseconds and the urls of its pages. It travels
 * in the "weeklyDetail" extra.
 */
public class WeeklyMsgBean implements Serializable {
    private long create_time;
    private String name;
    private String[] url;

    public long getCreate_time() {
        return create_time;
    }

    public String getName() {
        return name;
    }

    public String[] getUrl() {
        return url;
    }
}
