/*
 * Declares two no-argument callbacks for joining a discussion and for viewing all discussions.
 */
package com.lenovo.shop_home.listener;

public interface HtFunctionListener {

	void joinDiscussion();

	void lookAllDiscussion();

}
