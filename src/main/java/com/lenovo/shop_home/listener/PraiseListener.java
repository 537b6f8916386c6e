/*
 * Callback for a like action; the liked item arrives as an untyped Object, so the receiver must
 * cast it.
 */
package com.lenovo.shop_home.listener;

/**
 * 点赞
 */
public interface PraiseListener {

	void praise(Object object);
}
