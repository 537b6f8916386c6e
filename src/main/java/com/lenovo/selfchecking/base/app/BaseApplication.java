package com.lenovo.selfchecking.base.app;

import android.app.Application;
import android.content.Context;

/**
 * Application base that keeps the application context for code without one at hand
 * (getContext()); the app's Application extends it.
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
