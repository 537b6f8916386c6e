package com.lenovo.shop_home.presenter;

/**
 * getOne sends htId under the parameter name given by htType.
 */
public interface HtPresenter {
    //子区/主题 详情获取
    void getOne(String htType, int htId);

    //获取用户角色
    void getRole();

    //置顶
    void adminTop(Object object);
}
