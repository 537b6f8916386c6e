package com.lenovo.shop_home.discussion.presenter;

import android.content.Context;

/**
 * < 创建虚拟圈逻辑接口 >
 */
public interface ICreateDiscussion {

    /**
     * 发表虚拟圈
     */
    void publishDiscussion();

    /**
     * 回复
     *
     * @param context
     * @param content 回复内容
     * @param id      回复的id
     */
    void rePly(Context context, String content, int id);

    /**
     * 回复回复
     *
     * @param context
     * @param content 回复内容
     * @param replyId 回复id
     * @param replyTo 回复给回复id
     */
    void subrePly(Context context, String content, int replyId, int replyTo);
}
