package com.lenovo.shop_home.reveiver;

/**
 * the handle of custome event
 *
 */
public interface EventHandler {
	/**
	 * on event occurred
	 * 
	 * @param from
	 * @param type
	 * @param object
	 */
	public void onNotify(String from, String type, String object);
}
