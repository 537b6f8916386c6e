/*
 * Supplies empty readyExecute and finallyExecute, so subclasses implement only callback and
 * exception.
 */
package com.belnevex.common.async;

public abstract class BaseCallback<T> implements WorkerCallback<T> {

    @Override
    public void readyExecute() {

    }

    @Override
    public void finallyExecute() {

    }
}
