/*
 * Carries one topic as a plain mutable record: every field has a getter and a setter, with no
 * checks. It holds a SubAreaBean and a DiscussionBean by reference, and the setters store the
 * given object itself, so changing a nested bean elsewhere changes what this topic holds. Because
 * it is Serializable, writing a topic also writes its nested beans. DiscussionBean implements
 * Serializable, and SubAreaBean has to as well, or writing a topic with a subTopic throws
 * NotSerializableException.
 */
package com.lenovo.shop_home.home.bean;

import com.lenovo.shop_home.discussion.bean.DiscussionBean;
import com.lenovo.shop_home.subarea.bean.SubAreaBean;
import java.io.Serializable;

/**
 * A topic of the forum as the topic lists and the topic page read it (data/getList/topic,
 * admin/getMyList, data/getOne): counts, texts, its newest sub-area and discussion, and flags.
 */
public class HtItemBean implements Serializable {

    private int id;
    private String title;
    private String brief;
    private String logo;
    /**
     * pictureWall is a single string, not a list as DiscussionBean's image is.
     */
    private String pictureWall;
    private String owner;
    private String nameCN;
    /**
     * The three times are kept as text, so comparing or sorting them needs parsing.
     */
    private String createTime;
    private String replyTime;
    private String followTime;
    /**
     * replyCount and viewCount are stored as given; nothing here updates them when a reply or a
     * view happens.
     */
    private int replyCount;
    private int viewCount;
    /**
     * subTopicAmount is a count of its own and is not derived from subTopic, which holds one
     * sub-area.
     */
    private int subTopicAmount;
    private SubAreaBean subTopic;
    /**
     * discussion and subTopic stay null when the source has no such key.
     */
    private DiscussionBean discussion;
    /**
     * The five flags default to false when absent, and each is set independently.
     */
    private boolean draft;
    private boolean ifFollow;
    private boolean ifMy;
    private boolean top;
    private boolean ifDelete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getSubTopicAmount() {
        return subTopicAmount;
    }

    public void setSubTopicAmount(int subTopicAmount) {
        this.subTopicAmount = subTopicAmount;
    }

    public SubAreaBean getSubTopic() {
        return subTopic;
    }

    public void setSubTopic(SubAreaBean subTopic) {
        this.subTopic = subTopic;
    }

    public DiscussionBean getDiscussion() {
        return discussion;
    }

    public void setDiscussion(DiscussionBean discussion) {
        this.discussion = discussion;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public boolean isIfFollow() {
        return ifFollow;
    }

    public void setIfFollow(boolean ifFollow) {
        this.ifFollow = ifFollow;
    }

    public boolean isIfMy() {
        return ifMy;
    }

    public void setIfMy(boolean ifMy) {
        this.ifMy = ifMy;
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
