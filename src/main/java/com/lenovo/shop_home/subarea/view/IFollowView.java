package com.lenovo.shop_home.subarea.view;

import com.lenovo.shop_home.base.BaseView;

//关注视图
public interface IFollowView extends BaseView {
}
