package com.lenovo.shop_home.subarea.presenter;

//获得列表数据
public interface IDataListPresenter {
    //获得子专区列表
    //type 0是所有专区 1 是我订阅的专区 2 我的管理
    void getSubAreaList(int topicId, int type, int page);

    //获得讨论列表
    //ifMy 为 true 时只获得我的讨论
    void getDiscussionList(int subTopicId, boolean ifMy, int page);

    //获得评论列表
    //ifMy 为 true 时只获得我的评论
    void getCommentList(int discussionId, boolean ifMy, int page);

    //获得消息列表
    void getMessageList(String msgType, int page);
}
