/*
 * Contract for following or unfollowing topics and sub-areas and toggling a like on a bean.
 */
package com.lenovo.shop_home.subarea.presenter;

public interface IFollowPresenter {
    //关注ht
    void followHt(int topicId);

    //取消关注ht
    void unFollowHt(int topicId);

    //关注子专区
    void followSubArea(int subTopicId);

    //取消关注子专区
    void unFollowSubArea(int subTopicId);

    void like(String intent, Object appObject);
}
