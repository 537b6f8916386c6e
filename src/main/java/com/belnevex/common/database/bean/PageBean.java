package com.belnevex.common.database.bean;

import com.belnevex.basedb.annotation.sqlite.Table;

/**
 * A page view: an activity between resume and pause (AUTO_STATISTICS), the app between its first
 * start and last stop (APP_STATISTICS), or one the app reports itself. One row of the SDK's
 * database (SqlHelper), kept until the server has taken it.
 */
@Table(name = "page_info")
public class PageBean {

    private String id;
    private String appkey;
    private String uniqueId;
    private String version;
    private String pageId;
    private String pageName;
    private String pageType;
    private long startTime;
    private long endTime;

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

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
