/*
 * Declares a view that supplies one string, through getUser_2, to whatever drives it.
 */
package com.lenovo.shop_home.ht_view;

import com.lenovo.shop_home.base.BaseView;

public interface HtLaunchView extends BaseView{

	String getUser_2();
}
