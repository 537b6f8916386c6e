/*
 * Holds a target weakly for subclasses; get returns null once the target has been garbage
 * collected.
 */
package com.lenovo.selfchecking.base.app;

import java.lang.ref.WeakReference;

public class BaseWeakReferEnce<T> {
	
	private WeakReference<T> mReference;
	
	protected BaseWeakReferEnce(T target) {
		mReference = new WeakReference<>(target);
	}
	
	protected T get() {
		return mReference.get();
	}
}
