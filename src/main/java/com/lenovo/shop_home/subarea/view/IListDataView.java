package com.lenovo.shop_home.subarea.view;

import com.lenovo.shop_home.base.BaseView;

/**
 * 列表视图
 */
public interface IListDataView extends BaseView {
}
