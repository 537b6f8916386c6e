package com.lenovo.smart.retailer.page;

import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belnevex.common.Madp;
import com.lenovo.selfchecking.base.app.BaseApplication;

import java.lang.reflect.Method;

/**
 * The app's Application: keeps the static context that callers read and does the set-up that the
 * rest of the code leaves to it.
 */
public class RetailApplication extends BaseApplication {

    public static Context AppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext = this;
        Madp.init(this);
        registerRoutes();
        ARouter.init(this);
    }

    /**
     * ARouter finds its route tables by scanning the dex files, or through calls that its build
     * plugin writes into LogisticsCenter.register. Neither exists in this build, so the tables that
     * ARouter's annotation processor generated for this module, and ARouter's own (its interceptor
     * service), are registered here the same way, before init looks up that service.
     */
    private static void registerRoutes() {
        String prefix = "com.alibaba.android.arouter.routes.ARouter$$";
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : new String[]{"Root$$app", "Providers$$app", "Interceptors$$app",
                    "Root$$arouterapi", "Providers$$arouterapi"}) {
                try {
                    Class.forName(prefix + table);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                register.invoke(null, prefix + table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter route tables could not be registered", e);
        }
    }
}
