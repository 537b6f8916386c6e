/*
 * Callback that reports a list item button action by a single int id.
 */
package com.lenovo.shop_home.listener;

public interface ListItemBtnListener {

	void callBack(int id);

}
