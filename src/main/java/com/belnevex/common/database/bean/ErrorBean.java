/*
 * Plain bean for one stored error: BaseDb reads and writes each instance field by reflection as a
 * column of error_info, TEXT for the strings and INTEGER for errorTime, with id as the primary
 * key.
 */
package com.belnevex.common.database.bean;

import com.belnevex.basedb.annotation.sqlite.Table;

/**
 * A stored error: an SDK error or a crash, with its stack trace. One row of the SDK's database
 * (SqlHelper), kept until the server has taken it.
 */
@Table(name = "error_info")
public class ErrorBean {

    /**
     * Key column; BaseDb's update and deleteById match rows on it.
     */
    private String id;
    /**
     * Has no getter, but BaseDb reads the field directly, so it is still stored as a column.
     */
    private String appkey;
    private String uniqueId;
    private String version;
    /**
     * Holds the string of an ErrorType, that is, ERROR_SDK's or ERROR_COLLAPSE's.
     */
    private String errorType;
    private String exception;
    private String errorContent;
    /**
     * A long, so BaseDb stores it as INTEGER and reads it back with getLong.
     */
    private long errorTime;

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

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getErrorContent() {
        return errorContent;
    }

    public void setErrorContent(String errorContent) {
        this.errorContent = errorContent;
    }

    public long getErrorTime() {
        return errorTime;
    }

    public void setErrorTime(long errorTime) {
        this.errorTime = errorTime;
    }
}
