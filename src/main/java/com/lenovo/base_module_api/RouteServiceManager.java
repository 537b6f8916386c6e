/*
 * Finds IProvider service implementations through ARouter, either by interface class or by route
 * path. Both methods print any lookup exception and return null, so callers must check the result
 * for null.
 */
package com.lenovo.base_module_api;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouteServiceManager {

    public static <T extends IProvider> T provide(Class<T> clazz) {
        T match = null;
        try {
            match = ARouter.getInstance().navigation(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return match;
    }

    public static <T extends IProvider> T provide(String path) {
        // A null or empty path returns null without calling the router.
        if (TextUtils.isEmpty(path))
            return null;

        T match = null;
        try {
            // The cast is unchecked beyond IProvider, so a provider of the wrong type fails where
            // the caller uses the result, not here.
            match = (T) ARouter.getInstance()//
                    .build(path)//
                    .navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return match;
    }

}
