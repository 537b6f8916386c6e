package com.lenovo.vhalllive.presenter;

public interface UserManagerPresenter {

    /**
     * 获取access_token
     */
    void getAccessToken();

    /**
     * 注册微吼正则账号
     *
     * @param id  id
     * @param pwd pwd
     */
    void registerPelvaDor(String id, String pwd);


}
