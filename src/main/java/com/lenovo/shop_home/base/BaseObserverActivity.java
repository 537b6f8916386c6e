/*
 * Connects each activity instance to the shared DataObservable. onCreate registers a DataObserver
 * built around this activity, and onDestroy removes it again. Subclasses receive changes through
 * onChange.
 */
package com.lenovo.shop_home.base;

import android.os.Bundle;

import com.lenovo.shop_home.observer.DataObservable;
import com.lenovo.shop_home.observer.DataObserver;

/**
 * 包含观察者模式监听数据变化
 */

public abstract class BaseObserverActivity extends BaseShopActivity {

    private DataObserver dataObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which has already called the subclass hooks, so changes are
        // not received during initViews, loadData or afterInit.
        dataObserver = new DataObserver(this);
        registerObserver(dataObserver);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataObserver != null) {
            removeObserver(dataObserver);
        }
    }

    private void registerObserver(DataObserver observer) {
        DataObservable.getInstance().addObserver(observer);
    }


    private void removeObserver(DataObserver observer) {
        DataObservable.getInstance().deleteObserver(observer);
    }


    public abstract void onChange(Object o);


}
