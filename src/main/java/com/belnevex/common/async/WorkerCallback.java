/*
 * Lifecycle hooks for a task: before the work, on its result, on an exception, and at the end.
 */
package com.belnevex.common.async;

public interface WorkerCallback<T> {
    void readyExecute();
    void callback(T result) throws Exception;
    void finallyExecute();
    void exception(Exception e);
}
