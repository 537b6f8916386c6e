/*
 * Callback that receives an int id together with the DiscussionBean it applies to.
 */
package com.lenovo.shop_home.listener;

import com.lenovo.shop_home.discussion.bean.DiscussionBean;

public interface ShowCommentReplyListener {
	//底部弹出点赞，评论的popWindow
	void show(int id, DiscussionBean bean);
}
