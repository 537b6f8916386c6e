/*
 * Declares what a view must supply for deleting a discussion: the discussion bean, a delete type
 * string and a reason string.
 */
package com.lenovo.shop_home.ht_view;

import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.discussion.bean.DiscussionBean;

public interface DeleteHtView extends BaseView{

	DiscussionBean getDiscussionBean();

	String getDeleteType();

	String getReason();

}
