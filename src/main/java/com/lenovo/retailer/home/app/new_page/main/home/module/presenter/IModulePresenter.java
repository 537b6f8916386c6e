package com.lenovo.retailer.home.app.new_page.main.home.module.presenter;

import android.content.Context;

import com.lenovo.login.bean.LabelBean;

import java.util.List;

/**
 * Home modules and tabs. Results go to the view's showResult: getFastEntry answers with the type
 * it was given and the list of FastEntryEntity, saveUserModules with SAVE_SUCCESS, getUserModules
 * with USER_MODULES and the list of LabelBean; a failure with FAIL and the message.
 */
public interface IModulePresenter {
    void getFastEntry(Context context, int type);

    void getUserModules(Context context);

    void saveUserModules(Context context, List<LabelBean> labelBeans);
}
