package com.belnevex.common.async;

import com.belnevex.common.overall.GetContext;

import java.io.InterruptedIOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs call() on a worker thread (GetContext's executor when one is set, else the SDK's own pool)
 * and hands the outcome to the hooks on that thread: readyExecute, then successExecute with the
 * result, or onInterrupted / onException with what was thrown, and finallyExecute in every case.
 */
public abstract class SafeAsyncTask<T> implements Callable<T> {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "madp-task");
        thread.setDaemon(true);
        return thread;
    });

    private FutureTask<Void> future;

    public void execute() {
        future = new FutureTask<>(this::run, null);
        Executor executor = GetContext.getInstance().executor;
        (executor != null ? executor : POOL).execute(future);
    }

    /**
     * Stops the task; a task still running is interrupted.
     */
    public boolean cancel() {
        return future != null && future.cancel(true);
    }

    private void run() {
        try {
            readyExecute();
            successExecute(call());
        } catch (InterruptedException | InterruptedIOException e) {
            onInterrupted(e);
        } catch (Exception e) {
            onException(e);
        } finally {
            finallyExecute();
        }
    }

    void readyExecute() {
    }

    void successExecute(T t) throws Exception {
    }

    void finallyExecute() {
    }

    void onInterrupted(Exception e) {
        onException(e);
    }

    void onException(Exception e) {
    }
}
