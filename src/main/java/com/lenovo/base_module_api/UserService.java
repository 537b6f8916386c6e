/*
 * Gives other modules the current user's JSON and the token, auth key and app key strings without
 * a direct dependency on the module that supplies them.
 */
package com.lenovo.base_module_api;

import com.alibaba.android.arouter.facade.template.IProvider;

//要使用其他组件中的方法，需要把接口抽离到基础模块中公用
//接口继承IProvider，实现类通过ARouter提供
public interface UserService extends IProvider {
    String getUserJson();
    String getToken();
    String getAuthKey();
    String getAppKey();
}
