package com.lenovo.shop_home.listener;

import com.lenovo.shop_home.discussion.bean.DiscussionBean;

/**
 * 屏蔽
 */
public interface ShieldListener {
	//操作回调
	void executeShield(int type, DiscussionBean bean);
}
