/*
 * Handler that holds its target weakly and forwards each message to the subclass together with
 * that target. Messages are dropped once the target is collected or when the message is null. The
 * one-argument constructor binds to the calling thread's looper, and the other binds to the given
 * looper.
 */
package com.lenovo.selfchecking.base.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class BaseHandler<T> extends Handler {
	
	private static final String TAG = BaseHandler.class.getSimpleName();
	
	private WeakReference<T> mReference;
	
	public BaseHandler(T target) {
		mReference = new WeakReference<>(target);
	}
	
	public BaseHandler(T target, Looper looper) {
		super(looper);
		mReference = new WeakReference<>(target);
	}
	
	@Override
	final public void handleMessage(Message msg) {
		T target = mReference.get();
		if(target == null || msg == null) return;
		
		handleMessage(target, msg);
	}
	
	protected abstract void handleMessage(T target, Message msg);
	
	/**
	 * Takes a Message from the shared pool instead of allocating a new one.
	 */
	public static Message getMessage() {
		return Message.obtain();
	}
}
