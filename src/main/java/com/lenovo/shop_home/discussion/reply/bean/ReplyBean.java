/*
 * Carries one reply as a plain mutable record: each field has a getter and a setter that just
 * return or store it, with no checks. It is Serializable, so writing a reply also writes its
 * sub-reply lists. That works only when the list type and SubReplyBean are serializable too;
 * otherwise writing throws NotSerializableException.
 */
package com.lenovo.shop_home.discussion.reply.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A reply to a discussion, with its sub-replies (all, and the first ones shown by default).
 */
public class ReplyBean implements Serializable {

    private int id;
    /**
     * discussionId is a bare int and is not checked against any discussion.
     */
    private int discussionId;
    private String user;
    private String photo;
    private String nameCN;
    private String dCode;
    private String content;
    private String createTime;
    private int likeCount;
    /**
     * ifLike and likeCount are independent, so a local like toggle must set both.
     */
    private boolean ifLike;
    private boolean ifDelete;
    /**
     * subReply and defaultSubReply are separate lists: setting one leaves the other as it was, and
     * either may be null when its key is absent.
     */
    private List<SubReplyBean> subReply;
    private List<SubReplyBean> defaultSubReply;
    /**
     * moreShowAlready is a plain flag, false by default, and nothing here links it to either list.
     */
    private boolean moreShowAlready;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(int discussionId) {
        this.discussionId = discussionId;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public String getdCode() {
        return dCode;
    }

    public void setdCode(String dCode) {
        this.dCode = dCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isIfLike() {
        return ifLike;
    }

    public void setIfLike(boolean ifLike) {
        this.ifLike = ifLike;
    }

    public boolean isIfDelete() {
        return ifDelete;
    }

    public void setIfDelete(boolean ifDelete) {
        this.ifDelete = ifDelete;
    }

    public List<SubReplyBean> getSubReply() {
        return subReply;
    }

    public void setSubReply(List<SubReplyBean> subReply) {
        this.subReply = subReply;
    }

    public List<SubReplyBean> getDefaultSubReply() {
        return defaultSubReply;
    }

    public void setDefaultSubReply(List<SubReplyBean> defaultSubReply) {
        this.defaultSubReply = defaultSubReply;
    }

    public boolean isMoreShowAlready() {
        return moreShowAlready;
    }

    public void setMoreShowAlready(boolean moreShowAlready) {
        this.moreShowAlready = moreShowAlready;
    }
}
