/*
 * Looks up ARouter IProvider services, either by route path or by interface class. Any exception
 * during lookup is printed and turned into a null result, so callers must null-check what they
 * get.
 */
package com.lenovo.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * <p>Description:模块化路由管理,传入接口和路由地址获取服务</p>
 * <p>Description:模块化路由(也可以 ARouter.getInstance().navigation(IXxxAction.class); 获得 跟下面的工具效果一样)</p>
 * <p>
 * 1. 在各个组件module的注释中增加 @Route 定义路由地址
 *
 */
public class RouteServiceManager {

    private static final String TAG = RouteServiceManager.class.getSimpleName();

    /**
     * 通过路由地址获取服务，地址为空或获取失败时返回 null
     */
    public static <T extends IProvider> T provide(@NonNull Class<T> service, @NonNull String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        T tProvide = null;
        try {
            // The cast is unchecked because of erasure, so a path that routes to another provider
            // type fails with ClassCastException at the caller's assignment, not here.
            tProvide = (T) ARouter.getInstance().build(path).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tProvide;
    }

    public static <T extends IProvider> T provide(@NonNull Class<T> clazz) {
        T tProvide = null;
        try {
            // Looks up by interface type instead of path; a thrown exception again yields null.
            tProvide = ARouter.getInstance().navigation(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tProvide;
    }
}
