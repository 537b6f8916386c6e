/*
 * Lets an adapter report an action as an int type code plus an untyped payload.
 */
package com.lenovo.shop_home.listener;

/**
 * 适配器功能监听
 */
public interface AdapterFunctionListener {

	void call(int type,Object o);
}
