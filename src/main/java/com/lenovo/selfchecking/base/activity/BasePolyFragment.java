/*
 * Gives AbsPolyBaseFragment subclasses the default loading, empty and error layouts and empty
 * hooks for setting them up. It also has a toast helper that shows only when hosted by a
 * BaseActivity. Unlike the list base, init is not overridden here.
 */
package com.lenovo.selfchecking.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.base.components.DefaultToast;

/**
 * BasePolyFragment
 */

public abstract class BasePolyFragment extends AbsPolyBaseFragment {
    private static final String TAG = "BasePolyFragment";

    /**
     * Protected here, so only subclasses can call it, unlike the public version in BaseFragment.
     */
    protected void showToast(String string){
        FragmentActivity activity = getActivity();
        if(activity instanceof BaseActivity){
            DefaultToast toast = new DefaultToast((BaseActivity)activity, string);
            toast.show();
        }
    }


    /**
     * These are the same default layouts used by BaseListViewPullFragment.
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
     * Empty by default, so the state views show as inflated until a subclass overrides these.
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
}
