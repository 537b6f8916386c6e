package com.lenovo.shop_home.pulltorefresh.library.internal;

import android.view.View;

/**
 * Allows access to methods in AdapterView,
 * that will ultimately allow the EmptyView
 * support in PullToRefresh.
 * 
 */
public interface EmptyViewMethodAccessor {

	/**
	 * See {@link android.widget.AdapterView#setEmptyView(android.view.View)}
	 */
	public void setEmptyView(View emptyView);
	
	/**
	 * Takes the same argument as setEmptyView but is a separate entry point that callers choose
	 * between.
	 */
	public void setEmptyViewInternal(View emptyView);
	
}
