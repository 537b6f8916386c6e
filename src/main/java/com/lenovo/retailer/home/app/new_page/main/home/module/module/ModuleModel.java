package com.lenovo.retailer.home.app.new_page.main.home.module.module;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.login.bean.LabelBean;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import java.util.List;

/**
 * The signed-in user's own modules ("my modules"), in their order, kept on the phone so the home
 * page shows them before the server answers. Each user has their own copy.
 */
public class ModuleModel {

    private static final String LOCAL_MODULE = "localModule_";

    /**
     * Null when nothing was saved for this user.
     */
    public static List<LabelBean> getLocalModule(Context context) {
        String json = PreferencesUtils.getStringValue(LOCAL_MODULE + UserManager.getUserId(context), context);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.getBeanList(json, LabelBean.class);
    }

    public static void saveLocalModule(List<LabelBean> labelBeans, Context context) {
        PreferencesUtils.saveKeyValue(LOCAL_MODULE + UserManager.getUserId(context), GsonUtils.toJson(labelBeans), context);
    }
}
