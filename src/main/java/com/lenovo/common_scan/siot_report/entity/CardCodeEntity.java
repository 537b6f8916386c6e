package com.lenovo.common_scan.siot_report.entity;

import java.io.Serializable;

/**
 * The member a scanned member card belongs to (the membership server's data): card code, name
 * and member id.
 */
public class CardCodeEntity implements Serializable {
    private String wxCardCode;
    private String name;
    private String uid;

    public String getWxCardCode() {
        return wxCardCode;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }
}
