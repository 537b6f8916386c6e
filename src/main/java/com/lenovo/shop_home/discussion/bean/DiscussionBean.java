/*
 * Carries one post as a plain mutable record: every field has a getter and a setter, with no
 * checks and no links between fields. It is Serializable, and its image list is an ArrayList,
 * which is itself Serializable, so the whole post can be written. Keys missing from a source leave
 * counts at 0, flags false, and the texts and list null.
 */
package com.lenovo.shop_home.discussion.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A post of the shop discussion board: its author, text, the time it was written ("yyyy-MM-dd HH:mm:ss"),
 * its pictures, counts and flags (liked by me, pinned, shielded with deleteType as the reason).
 */
public class DiscussionBean implements Serializable {

    private int id;
    private String user;
    private String content;
    private String nameCN;
    private String dCode;
    private String photo;
    /**
     * createTime stays text; parse it with the same pattern before comparing or sorting times.
     */
    private String createTime;
    private ArrayList<String> image;
    private int replyCount;
    private int likeCount;
    /**
     * deleteType is plain text and is neither set nor cleared by setIfDelete.
     */
    private String deleteType;
    /**
     * ifLike and likeCount are independent, so changing a like on the client means setting both;
     * nothing here keeps them in step.
     */
    private boolean ifLike;
    private boolean top;
    private boolean ifDelete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public void setImage(ArrayList<String> image) {
        this.image = image;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(String deleteType) {
        this.deleteType = deleteType;
    }

    public boolean isIfLike() {
        return ifLike;
    }

    public void setIfLike(boolean ifLike) {
        this.ifLike = ifLike;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isIfDelete() {
        return ifDelete;
    }

    public void setIfDelete(boolean ifDelete) {
        this.ifDelete = ifDelete;
    }
}
