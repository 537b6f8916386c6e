package com.lenovo.shop_home.discussion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A post of the shop discussion board: its text, the time it was written ("yyyy-MM-dd HH:mm:ss")
 * and its pictures. Only the members the home headlines read are here so far; the discussion
 * screens add theirs when they join the build.
 */
public class DiscussionBean implements Serializable {

    private String content;
    private String createTime;
    private List<String> image;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getImage() {
        return image;
    }
}
