/*
 * Fills in the pull-list fragment base with the shared default loading, empty and error layouts
 * and empty setup hooks. A subclass only needs to override what it changes. showToast shows a
 * DefaultToast only when the host is a BaseActivity.
 */
package com.lenovo.selfchecking.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.base.components.DefaultToast;

/**
 * AbsBasePullListFragment基础类
 */
public abstract class BaseListViewPullFragment extends AbsBasePullListFragment {

    /**
     * @param str string
     * @des 弹出字符提示
     */
    public void showToast(String str) {
        // A null or non-BaseActivity host makes the instanceof check false, so no toast is shown.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            DefaultToast toast = new DefaultToast((BaseActivity) activity, str);
            toast.show();
        }
    }


    /**
     * These three layouts are the same defaults BasePolyFragment returns, so all state screens
     * look alike.
     */
    @Override
    protected int getLoadingLayoutID() {
        return R.layout.base_fragment_def_loading;
    }

    @Override
    protected int getEmptyLayoutID() {
        return R.layout.base_fragment_def_empty;
    }

    @Override
    protected int getErrorLayoutID() {
        return R.layout.base_fragment_def_error;
    }

    /**
     * Empty hooks leave the loading, error and empty views exactly as inflated; override to bind
     * buttons or text in them.
     */
    @Override
    protected void initLoading(Bundle savedInstanceState, View view) {

    }

    @Override
    protected void initError(Bundle savedInstanceState, View view) {

    }

    @Override
    protected void initEmpty(Bundle savedInstanceState, View view) {

    }

    /**
     * No setup by default; subclasses do their own initialisation here.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
