package com.lenovo.shop_home.observer;

/**
 * 通知事件类型
 */
public class EventType {

    /**
     * 关注子区事件类型
     */
    public static final String SUBAREA_FOLLOW = "com.lenovo.subarea.follow";
    /**
     * 转让子区草稿事件类型
     */
    public static final String SUBAREA_TRANSFER_DRAFT = "com.lenovo.subarea.transfer.draft";

    /**
     * 置顶子区事件类型
     */
    public static final String SUBAREA_TOP = "com.lenovo.subarea.top";

    /**
     * 添加子区事件类型
     */
    public static final String SUBAREA_ADD = "com.lenovo.subarea.add";
    /**
     * 转让主题草稿通知事件类型
     */
    public static final String TOPIC_TRANSFER_DRAFT = "com.lenovo.topic.transfer_draft";

    /**
     * 置顶主题事件类型
     */
    public static final String TOPIC_TOP = "com.lenovo.topic.top";

    /**
     * 发起讨论事件类型
     */
    public static final String DISCUSSION_ADD = "com.lenovo.discussion.add";

    /**
     * 发起回复事件类型
     */
    public static final String REPLY_ADD = "com.lenovo.reply.add";

    /**
     * 发起回复回复事件类型
     */
    public static final String REPLY_COMMENT_ADD = "com.lenovo.reply.comment.add";
    /**
     * 消息回复事件通知
     */
    public static final String MESSAGE_REPLY = "com.lenovo.message.reply";
}
