/*
 * Holds one entry of a message list as plain fields, each with a getter and a setter, and no logic
 * of its own. It implements Serializable, so a whole entry can travel as one object, for example
 * inside a Bundle or an Intent extra. The fields pair the user's own side with the other party's
 * side: an id and content for each, and separate string fields for each user.
 */
package com.lenovo.shop_home.bean;

import java.io.Serializable;

public class MessageListBean implements Serializable{
    /**
     * Id of the entry itself, separate from the topic, sub-topic, discussion and reply ids below.
     */
    private int id;
    private int topicId;//主题id
    private String topicTitle;//主题名
    private int subTopicId;//子话题id
    private int discussionId;//讨论id，评论id
    private int myId;//本人id
    private String  myContent;//本人评论内容
    /**
     * The getter for this flag keeps the field name after the is prefix, so it reads
     * isIfDiscussion.
     */
    private boolean ifDiscussion;//评论在评论中吗
    private int hisId;//别人的评论id
    private String hisContent;//别人的评论
    private String createTime;//评论时间
    /**
     * Both users are held as strings here, while myId and hisId are ints.
     */
    private String me;//userId
    private String user;//别人
    private String nameCN;//用户中文名
    private String photo;//用户头像
    private String dCode;
    private boolean reply;//我回复：true  还是我收到其他人的回复：false
    /**
     * Has no comment or rule of its own; it is only stored and returned.
     */
    private int replyId;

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

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public int getSubTopicId() {
        return subTopicId;
    }

    public void setSubTopicId(int subTopicId) {
        this.subTopicId = subTopicId;
    }

    public int getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(int discussionId) {
        this.discussionId = discussionId;
    }

    public int getMyId() {
        return myId;
    }

    public void setMyId(int myId) {
        this.myId = myId;
    }

    public String getMyContent() {
        return myContent;
    }

    public void setMyContent(String myContent) {
        this.myContent = myContent;
    }

    public boolean isIfDiscussion() {
        return ifDiscussion;
    }

    public void setIfDiscussion(boolean ifDiscussion) {
        this.ifDiscussion = ifDiscussion;
    }

    public int getHisId() {
        return hisId;
    }

    public void setHisId(int hisId) {
        this.hisId = hisId;
    }

    public String getHisContent() {
        return hisContent;
    }

    public void setHisContent(String hisContent) {
        this.hisContent = hisContent;
    }

    public String getMe() {
        return me;
    }

    public void setMe(String me) {
        this.me = me;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * The accessors keep the field's lowercase first letter after get and set, so they read
     * getdCode and setdCode rather than getDCode.
     */
    public String getdCode() {
        return dCode;
    }

    public void setdCode(String dCode) {
        this.dCode = dCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }
}
