/*
 * Plain bean for one device snapshot row in phone_info: BaseDb turns each instance field into a
 * column, with TEXT for the strings, INTEGER for startTime and installTime, and id as the primary
 * key. Because BaseDb names columns after the fields exactly as written, OSVersion, IPv4 and IPv6
 * keep their capitals as column names.
 */
package com.belnevex.common.database.bean;

import com.belnevex.basedb.annotation.sqlite.Table;

/**
 * A snapshot of the device and the app installation. One row of the SDK's database (SqlHelper),
 * kept until the server has taken it.
 */
@Table(name = "phone_info")
public class PhoneBean {

    /**
     * Key column; BaseDb's update and deleteById match rows on it.
     */
    private String id;
    /**
     * Has no getter, but BaseDb reads the field directly, so it is still written as a column.
     */
    private String appkey;
    private String uniqueId;
    private String version;
    /**
     * Every descriptive field is free text; BaseDb stores whatever string is set, and a field left
     * unset is stored as NULL.
     */
    private String mobileOS;
    /**
     * Column OSVersion; SQLite matches column names without regard to case, so no other field may
     * be named osversion.
     */
    private String OSVersion;
    private String model;
    private String brand;
    private String channel;
    /**
     * Both addresses are stored as text, and a field that was never set is stored as NULL rather
     * than as an empty string.
     */
    private String IPv4;
    private String IPv6;
    private String operators;
    private String networkState;
    private String screenSize;
    /**
     * startTime and installTime are longs, stored as INTEGER and read back with getLong; a field
     * that was never set stays 0.
     */
    private long startTime;
    private long installTime;
    /**
     * A single text column; any list the caller builds must already be joined into one string.
     */
    private String sdkList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMobileOS() {
        return mobileOS;
    }

    public void setMobileOS(String mobileOS) {
        this.mobileOS = mobileOS;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getIPv4() {
        return IPv4;
    }

    public void setIPv4(String IPv4) {
        this.IPv4 = IPv4;
    }

    public String getIPv6() {
        return IPv6;
    }

    public void setIPv6(String IPv6) {
        this.IPv6 = IPv6;
    }

    public String getOperators() {
        return operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public String getNetworkState() {
        return networkState;
    }

    public void setNetworkState(String networkState) {
        this.networkState = networkState;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public String getSdkList() {
        return sdkList;
    }

    public void setSdkList(String sdkList) {
        this.sdkList = sdkList;
    }
}
