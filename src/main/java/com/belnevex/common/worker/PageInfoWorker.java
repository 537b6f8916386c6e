/*
 * Async job that records one page visit as a database row. The caller builds the job with a page
 * type, sets the page id and name and the times through chained setters, then runs it. execute
 * adds app identity from AppInfo and inserts a PageBean through SqlHelper.
 */
package com.belnevex.common.worker;

import com.belnevex.common.async.AsyncWorker;
import com.belnevex.common.database.SqlHelper;
import com.belnevex.common.database.bean.PageBean;
import com.belnevex.common.exception.SelfCustomedException;
import com.belnevex.common.overall.PageType;
import com.belnevex.common.utils.AppInfo;

import java.util.Random;

/**
 * 页面信息任务
 */

public class PageInfoWorker implements AsyncWorker<String> {
    private String pageId;
    private String pageName;
    /**
     * -1 marks a time that was never set.
     */
    private long startTime = -1;
    private long endTime = -1;
    private PageType pageType;

    public PageInfoWorker(PageType pageType) {
        this.pageType = pageType;
    }

    /**
     * If this is never called, the page id and name are stored as null.
     */
    public PageInfoWorker setPageInfo(String pageId, String pageName) {
        this.pageId = pageId;
        this.pageName = pageName;
        return this;
    }

    public PageInfoWorker setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public PageInfoWorker setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    @Override
    public String execute() throws Exception {
        // A start time is required, so a job without one ends here with an exception and stores
        // nothing; the end time may remain -1.
        if (startTime == -1) {
            throw new SelfCustomedException("Event Start Time can not be empty");
        }
        PageBean pageBean = new PageBean();
        AppInfo appInfo = AppInfo.getInstance();
        // Same id scheme as events: the current milliseconds, an underscore and a random number
        // from 0 to 99.
        pageBean.setId(System.currentTimeMillis() + "_" + new Random().nextInt(100));
        pageBean.setAppkey(appInfo.getAppKey());
        pageBean.setUniqueId(appInfo.getUniqueId());
        pageBean.setVersion(appInfo.getVersion());
        pageBean.setPageId(pageId);
        pageBean.setPageName(pageName);
        pageBean.setPageType(pageType.toString());
        pageBean.setStartTime(startTime);
        pageBean.setEndTime(endTime);
        SqlHelper.getInstance().insert(pageBean);
        return "page_success";
    }
}
