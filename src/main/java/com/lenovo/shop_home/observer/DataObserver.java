/*
 * Forwards broadcasts from an Observable to an activity's onChange, holding the activity weakly so
 * that registration does not keep it alive.
 */
package com.lenovo.shop_home.observer;

import android.app.Activity;

import com.lenovo.shop_home.base.BaseObserverActivity;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

/**
 * DataObserver
 * 数据改变观察者
 */
public class DataObserver implements Observer {

    private final WeakReference<Activity> mActivity;

    public DataObserver(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void update(Observable observable, Object o) {
        // The activity must be a BaseObserverActivity or this cast throws; once the activity has
        // been collected, updates are ignored.
        BaseObserverActivity onBindActivity = (BaseObserverActivity) mActivity.get();
        if (onBindActivity != null) {
            onBindActivity.onChange(o);
        }
    }
}
