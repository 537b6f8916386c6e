package com.lenovo.shop_home.presenter;

/**
 * 删除子区、主题、讨论
 */
public interface HtDeletePresenter {

    /**
     * 主题/子区 删除
     *
     * @param object 子区/主题
     */
    void deleteHt(Object object);

    /**
     * 屏蔽晒物
     *
     * @param discussionId 晒物id
     */
    void shieldDiscussion(int discussionId);
}
