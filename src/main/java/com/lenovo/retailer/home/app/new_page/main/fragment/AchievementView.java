/*
 * Marker view type for the achievement screen; it adds nothing to BaseView.
 */
package com.lenovo.retailer.home.app.new_page.main.fragment;

import com.lenovo.smart.retailer.base.BaseView;

public interface AchievementView extends BaseView {
}
