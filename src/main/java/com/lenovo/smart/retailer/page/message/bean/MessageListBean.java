/*
 * Holds one message with no logic. Title, content, time and attachment count have setters, while
 * id and msgTypeCode have none, so those two come only from deserialization.
 */
package com.lenovo.smart.retailer.page.message.bean;

/**
 * One message of a category list; createAt is "yyyy-MM-dd HH:mm:ss" and additionalFile the number
 * of attachments.
 */
public class MessageListBean {
    private String id;
    private String title;
    private String content;
    /**
     * Stored as text and never parsed here, so any reader that needs a date must parse it itself.
     */
    private String createAt;
    private int additionalFile;
    /**
     * Read-only here, so it keeps whatever value the mapper filled in.
     */
    private int msgTypeCode;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public int getAdditionalFile() {
        return additionalFile;
    }

    public void setAdditionalFile(int additionalFile) {
        this.additionalFile = additionalFile;
    }

    public int getMsgTypeCode() {
        return msgTypeCode;
    }
}
