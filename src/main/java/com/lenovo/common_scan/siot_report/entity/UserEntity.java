/*
 * A read-only carrier with getters only and no setters or constructor arguments. Its fields can be
 * filled only by parsing that JSON into the fields by reflection. Serializable also lets it travel
 * as a serialised extra.
 */
package com.lenovo.common_scan.siot_report.entity;

import java.io.Serializable;

/**
 * The clerk who reports the sale, handed to CommonScanActivity as the "userEntity" JSON extra.
 */
public class UserEntity implements Serializable {
    /**
     * Each field stays null when nothing sets it, for example when its key is missing from the
     * parsed JSON.
     */
    private String loginId;
    private String username;
    private String userId;
    private String shopCode;
    private String shopName;
    private String province;
    private String city;
    private String warArea;

    public String getLoginId() {
        return loginId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserId() {
        return userId;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getWarArea() {
        return warArea;
    }
}
