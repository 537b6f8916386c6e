/*
 * Base RxJava subscriber that reduces every failure to one readable message for the abstract
 * onError(String), and turns any CommResult whose status isn't 200 into such a failure.
 */
package com.lenovo.productupload.posa.modle;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.lenovo.productupload.MyApplication;
import com.lenovo.productupload.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

public abstract class CommSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        String msg=e.getMessage();
        // Empty messages and network-type exceptions show the app's network_fail string instead.
        if(TextUtils.isEmpty(msg) || e instanceof NetworkErrorException
                || e instanceof IOException || e instanceof UnknownHostException || e instanceof SocketTimeoutException){
            msg= MyApplication.getContext().getString(R.string.network_fail);
        }
        onError(msg);
    }

    public abstract void onError(String msg);

    @Override
    public void onNext(T t) {
        if(t instanceof CommResult){
            CommResult result= (CommResult) t;
            if(result.getStatus()!=200){
                // Under subscribe(), RxJava routes this throw to onError, so for example status
                // 500 with message "x" arrives as "x".
                throw new RuntimeException(result.getMessage());
            }
        }
    }
}
