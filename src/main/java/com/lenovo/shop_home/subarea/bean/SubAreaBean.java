/*
 * Plain serializable data holder for a sub-area, with one getter and one setter per field and no
 * logic of its own. Being Serializable lets it travel as an Intent or Bundle extra, provided the
 * list given to setImage is itself serializable. Nothing here checks or converts values: strings,
 * the image list and the flags are kept exactly as set.
 */
package com.lenovo.shop_home.subarea.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A sub-area of a topic: its texts, cover images (the first is the cover), the index of the default
 * cover in subarea_default_list when it has none, and flags.
 */
public class SubAreaBean implements Serializable {

    private int id;
    private int topicId;
    private String title;
    private String content;
    private String admin;
    private String pictureWall;
    private String owner;
    private String editor;
    /**
     * Kept as text just as received; no date parsing happens here.
     */
    private String createTime;
    /**
     * May be null; getImage returns this same list, so a caller that changes it changes the bean.
     */
    private List<String> image;
    /**
     * An index, not a resource id or a colour; it only matters when image holds no cover.
     */
    private int defaultBg;
    /**
     * The getter is named isIfFollow after the field, so tools that map accessor names to keys see
     * it under that name.
     */
    private boolean ifFollow;
    /**
     * The two flags below have plain isTop and isDraft getters and default to false.
     */
    private boolean top;
    private boolean draft;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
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

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getPictureWall() {
        return pictureWall;
    }

    public void setPictureWall(String pictureWall) {
        this.pictureWall = pictureWall;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public int getDefaultBg() {
        return defaultBg;
    }

    public void setDefaultBg(int defaultBg) {
        this.defaultBg = defaultBg;
    }

    public boolean isIfFollow() {
        return ifFollow;
    }

    public void setIfFollow(boolean ifFollow) {
        this.ifFollow = ifFollow;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }
}
