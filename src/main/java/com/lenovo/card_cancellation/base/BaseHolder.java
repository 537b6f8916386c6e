package com.lenovo.card_cancellation.base;

import android.content.Context;
import android.view.View;

/**
 * A view built once by initView and refilled from data by refreshUI on each setData.
 */
public abstract class BaseHolder<T> {

    private final Context context;
    private final View rootView;

    public BaseHolder(Context context) {
        this.context = context;
        rootView = initView();
        rootView.setTag(this);
    }

    protected abstract View initView();

    protected abstract void refreshUI(T data);

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return rootView;
    }

    public void setData(T data) {
        refreshUI(data);
    }
}
