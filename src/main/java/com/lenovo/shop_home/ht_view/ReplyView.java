/*
 * Declares a reply view that supplies the target discussion and the typed reply content, and is
 * handed the resulting ReplyBean through addSuccess once a reply is added.
 */
package com.lenovo.shop_home.ht_view;

import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.discussion.bean.DiscussionBean;
import com.lenovo.shop_home.discussion.reply.bean.ReplyBean;

public interface ReplyView extends BaseView{

	DiscussionBean getDiscussionBean();

	String getReplyContent();

	void addSuccess(ReplyBean bean);

}
