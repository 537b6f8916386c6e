package com.lenovo.smart.retailer.page;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.lenovo.base_module_api.UserService;
import com.lenovo.base_module_api.constants.RouterApiPath;
import com.lenovo.login.utils.AuthKeyGenerate;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.selfchecking.base.app.BaseApplication;

/**
 * The signed-in user, for the modules that look it up at "/service_user/api_user"
 * (self-inspection, channel visits, ranking): the login record as JSON, its token, and the app's
 * MSP app key with an auth key made for it.
 */
@Route(path = RouterApiPath.Service_Api_User)
public class UserServiceImpl implements UserService {

    private static final String APP_KEY = "YOUR_MSP_APP_KEY";

    @Override
    public void init(Context context) {
    }

    /** The application's context, read at each call (ARouter keeps one provider for the process). */
    private static Context context() {
        return BaseApplication.getContext();
    }

    @Override
    public String getUserJson() {
        return new Gson().toJson(LoginUtils.getLoginBean(context()));
    }

    @Override
    public String getToken() {
        return UserManager.getToken(context());
    }

    @Override
    public String getAuthKey() {
        return AuthKeyGenerate.generate(context(), APP_KEY);
    }

    @Override
    public String getAppKey() {
        return APP_KEY;
    }
}
