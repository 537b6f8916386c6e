package com.lenovo.productupload;

import android.content.Context;

import com.belnevex.common.overall.GetContext;

/**
 * The module's access to the application context. The app has one Application
 * (RetailApplication), which stores its context in GetContext; this reads it from there.
 */
public class MyApplication {

    private MyApplication() {
    }

    public static Context getContext() {
        return GetContext.getInstance().getContext();
    }
}
