/*
 * Runs an AsyncWorker through SafeAsyncTask and relays each stage to a WorkerCallback. call
 * executes the worker, and the package-private hooks pass on readiness, the result and completion.
 * finallyExecute and onInterrupted cancel the task after notifying the callback. onException only
 * has side effects, such as reporting, a network flag or a stack trace, and does not notify the
 * callback.
 */
package com.belnevex.common.async;

import com.belnevex.common.crash.ErrorType;
import com.belnevex.common.overall.GetContext;
import com.belnevex.common.worker.ErrorInfoWorker;
import com.belnevex.common.worker.InfoTask;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public class SafeTask<T> extends SafeAsyncTask<T> {

    private AsyncWorker<T> worker;
    private WorkerCallback<T> callback;

    public SafeTask(AsyncWorker<T> worker, WorkerCallback<T> callback) {
        this.worker = worker;
        this.callback = callback;
    }

    void readyExecute() {
        callback.readyExecute();
    }

    void successExecute(T t) throws Exception {
        callback.callback(t);
    }

    void finallyExecute(){
        callback.finallyExecute();
        cancel();
    }

    void onInterrupted(Exception e){
        // Interruptions are not reported; every other exception is sent as an SDK error before the
        // callback hears of it.
        if (!(e instanceof InterruptedException)) {
            InfoTask.init().execute(new ErrorInfoWorker(e, ErrorType.ERROR_SDK));
        }
        callback.exception(e);
        cancel();
    }

    void onException(Exception e) {

        // Connection and handshake failures mark the network as disconnected and are not reported
        // as errors.
        if (e instanceof ConnectException || e instanceof SSLHandshakeException) {
            GetContext.getInstance().setNetWorkConnected(false);
            return;
        }

        // DNS and timeout failures are only printed and are not reported.
        if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            e.printStackTrace();
            return;
        }

        InfoTask.init().execute(new ErrorInfoWorker(e, ErrorType.ERROR_SDK));
    }

    @Override
    public T call() throws Exception {
        return worker.execute();
    }
}
