package com.lenovo.smart.retailer.page;

import android.Manifest;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belnevex.common.Madp;
import com.lenovo.retailer.home.app.new_page.utils.privacy.PrivacyUtils;
import com.lenovo.selfchecking.base.app.BaseApplication;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.utils.permission.PermissionUtils;
import com.ralrano.permission.PermissionManager;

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
        // The permission library's loading screen (PermissionApplyActivity) and its settings dialog read this set-up.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtils.checkPermissions(this, permissions); // gives the library their hints
        PermissionManager.init(getString(R.string.app_name), LaunchActivity.class, permissions, null,
                PrivacyUtils.agreementDialogData(this, Constants.PRIVACY_URL), null);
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
