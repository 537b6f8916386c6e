package com.lenovo.smart.retailer.share;

import java.io.Serializable;
import java.util.List;

/**
 * What a web page shares through ShareDialogUtil, and what the share log records
 * (Api.ADD_SHARE_LOG).
 */
public class ShareBean implements Serializable {

    private String shareId;
    private String shareTitle;
    private String shareText;
    private String shareUrl;
    /**
     * Kind of content for the share log, e.g. "ad".
     */
    private String shareContentType;
    /**
     * 2 shares an image (the first of shareImageArray) and has no Weibo option; otherwise a link.
     */
    private int shareType;
    private List<String> shareImageArray;
    /**
     * "0" WeChat, "1" Moments, "2" Weibo; set by the share dialog.
     */
    private String channelId;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareContentType() {
        return shareContentType;
    }

    public void setShareContentType(String shareContentType) {
        this.shareContentType = shareContentType;
    }

    public int getShareType() {
        return shareType;
    }

    public List<String> getShareImageArray() {
        return shareImageArray;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
