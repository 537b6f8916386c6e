/*
 * A unit of work that returns a result or throws; SafeTask runs it.
 */
package com.belnevex.common.async;

public interface AsyncWorker<T> {
    T execute() throws Exception;
}
