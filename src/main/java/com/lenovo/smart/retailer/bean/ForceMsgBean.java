/*
 * Serializable data holder for a message record: title, content, start and end bounds, countdown,
 * tip, link, word count, comment flag and suggestion text. Each field has a plain getter and
 * setter with no checks and no derived values.
 */
package com.lenovo.smart.retailer.bean;

import java.io.Serializable;

/**
 * Being Serializable lets an instance travel in an Intent or Bundle extra; every field is a
 * primitive or a String, so a field of a non-serializable type would make writing it fail at
 * runtime.
 */
public class ForceMsgBean implements Serializable {

    /**
     * The int and long fields default to 0 when never set, so 0 cannot be told apart from an
     * absent value; the String fields default to null.
     */
    private int able;
    private int comment;
    private int countDown;
    /**
     * createAt, msgStart and msgEnd are long, so values beyond the int range fit; setters store
     * them without comparing msgStart with msgEnd.
     */
    private long createAt;
    private String createBy;
    private String id;
    private String jobTypes;
    private String msgContent;
    private long msgEnd;
    private long msgStart;
    private String msgTitle;
    private String tenancyCode;
    private String tip;
    private String url;
    private int wordCount;
    private String suggestMsg;
    public int getAble() {
        return able;
    }

    public void setAble(int able) {
        this.able = able;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobTypes() {
        return jobTypes;
    }

    public void setJobTypes(String jobTypes) {
        this.jobTypes = jobTypes;
    }

    public String getMsgContent() {
        return msgContent;
    }

    /**
     * Stored as given; null and empty strings are both accepted and returned unchanged.
     */
    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public long getMsgEnd() {
        return msgEnd;
    }

    public void setMsgEnd(long msgEnd) {
        this.msgEnd = msgEnd;
    }

    public long getMsgStart() {
        return msgStart;
    }

    public void setMsgStart(long msgStart) {
        this.msgStart = msgStart;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getTenancyCode() {
        return tenancyCode;
    }

    public void setTenancyCode(String tenancyCode) {
        this.tenancyCode = tenancyCode;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public String getSuggestMsg() {
        return suggestMsg;
    }

    public void setSuggestMsg(String suggestMsg) {
        this.suggestMsg = suggestMsg;
    }
}
