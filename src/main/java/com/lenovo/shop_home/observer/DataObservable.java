/*
 * One shared Observable through which data changes are broadcast to registered observers.
 */
package com.lenovo.shop_home.observer;

import java.util.Observable;

/**
 * DataObservable
 * 数据改变 主体
 */
public class DataObservable extends Observable {

    private static volatile DataObservable dataObservable;

    private DataObservable() {
    }

    public static synchronized DataObservable getInstance() {
        if (dataObservable == null) {
            dataObservable = new DataObservable();
        }
        return dataObservable;
    }

    public void notifyChange(Object data) {
        // notifyObservers delivers only when the changed flag is set, and it clears the flag
        // afterwards.
        setChanged();
        notifyObservers(data);
    }
}
