/*
 * Passes every result straight to onReturn and silently drops exceptions, so a failure produces no
 * call.
 */
package com.belnevex.common;

import com.belnevex.common.async.BaseCallback;

public abstract class CallbackSTH<T> extends BaseCallback<T> {

    public abstract void onReturn(T object);

    @Override
    public void callback(T object) {
        this.onReturn(object);
    }

    @Override
    public void exception(Exception e) {

    }
}
