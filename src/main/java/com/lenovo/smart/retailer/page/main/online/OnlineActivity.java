/*
 * Overrides the init hooks of EasemobActivity to supply chat login values: a fixed app key, an
 * auth key generated from that same key, the token and login id of the stored login, a fixed
 * password, a registration URL on the configured server, and a head-image value picked from the
 * saved user profile.
 */
package com.lenovo.smart.retailer.page.main.online;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.easemob.helpdeskdemo.ui.EasemobActivity;
import com.lenovo.login.utils.AuthKeyGenerate;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

@Route(path = "/work/work_online")
public class OnlineActivity extends EasemobActivity {
    @Override
    protected String initAppKey() {
        return "YOUR_APP_KEY";//appKey
    }

    @Override
    protected String initAuthKey() {
        // Calls initAppKey rather than repeating the key, so the auth key always follows whatever
        // that method returns.
        return AuthKeyGenerate.generate(this, initAppKey());

    }

    @Override
    protected String initToken() {
        // Token and user name both come from the login bean stored by LoginUtils, so they describe
        // the same account.
        return LoginUtils.getLoginBean(this).getToken();
    }

    @Override
    protected String initUname() {
        return LoginUtils.getLoginBean(this).getLoginId();//登录获取
    }

    @Override
    protected String initUpwd() {
        return "YOUR_IM_PASSWORD";//默认密码
    }

    @Override
    protected String registerUrl() {
        //注册账号
        return Constants.getServer() + "/pcsd-retailhome-app/assistantApp/registerIM";
    }

    @Override
    protected String initUserHeadUrl() {
        UserBean userBean = PreferencesUtils.getUserBean(this);
        String headUrl;
        if (userBean != null) {
            // A real photo wins. A photo that is blank or the literal text "null" falls through to
            // a sex-based key, so a user with no photo and sex "女" gets "woman". A missing profile
            // or an unknown sex gets "default".
            if (userBean.getPhoto() != null && !TextUtils.isEmpty(userBean.getPhoto()) && !"null".equals(userBean.getPhoto())) {
                headUrl = userBean.getPhoto();
            } else if ("男".equals(userBean.getSex())) {
                headUrl = "man";
            } else if ("女".equals(userBean.getSex())) {
                headUrl = "woman";
            } else {
                headUrl = "default";
            }
        } else {
            headUrl = "default";
        }
        return headUrl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
