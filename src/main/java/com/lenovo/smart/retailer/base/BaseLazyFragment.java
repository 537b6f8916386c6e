/*
 * Fragment base that inflates a data-binding layout and calls initData at most once per created
 * view, and only once the view exists and the user-visible hint is true. setUserVisibleHint and
 * onActivityCreated both try the same guarded fetch, so whichever runs last starts it.
 * onDestroyView clears the flags so that a recreated view loads again. Subclasses supply
 * initLayoutId and may override initData, inVisibleLoad and onClick.
 */
package com.lenovo.smart.retailer.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * 懒加载Fragment基类：界面创建完成且对用户可见时才加载一次数据
 */
public abstract class BaseLazyFragment<SV extends ViewDataBinding> extends BetterLifecycleFragment implements View.OnClickListener {

    protected View view;
    protected SV bindingView;

    /**
     * 是否对用户可见
     */
    protected boolean isVisible;
    /**
     * 界面是否已创建完成
     */
    private boolean isViewPrepared;
    /**
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    protected boolean hasFetchData;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A true hint can arrive before the view exists; lazyFetchData then does nothing, and
        // onActivityCreated tries again.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyFetchData();
        } else {
            isVisible = false;
            inVisibleLoad();
        }
        // Changes are reported only while the fragment is resumed, so hints set during setup
        // before onResume are not passed on.
        if (isResumed()){
            onVisibilityChangedToUser(this, isVisibleToUser, true, getUMengTag());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity's inflater with no parent and attach false, so getActivity must be
        // non-null here and no container layout params are applied.
        bindingView = DataBindingUtil.inflate(getActivity().getLayoutInflater(), initLayoutId(), null, false);
        return bindingView.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewPrepared = true;
        lazyFetchData();
    }

    private void lazyFetchData() {
        // Example: with the hint true, the view prepared and no fetch yet, initData runs; any
        // later call finds hasFetchData true and returns at once.
        if (getUserVisibleHint() && isViewPrepared && !hasFetchData) {
            // The flag is set before initData, so a call back into lazyFetchData from inside
            // initData cannot run it twice.
            hasFetchData = true;
            initData();
        }
    }

    @Override
    public void onClick(View v) {

    }

    protected void jumpActivity(Class cls) {
        jumpActivity(cls, null);
    }

    protected void jumpActivity(Class cls, Bundle extras) {
        Intent intent = new Intent();

        intent.setClass(getActivity(), cls);
        if (null != extras) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * Unlike the two-argument overload, extras are nested under "param" rather than merged, and
     * fromTag is added only when extras is non-null.
     */
    protected void jumpActivity(Class cls, Bundle extras, String fromTag) {
        Intent intent = new Intent();

        intent.setClass(getActivity(), cls);
        if (null != extras) {
            intent.putExtra("fromTag", fromTag);
            intent.putExtra("param", extras);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags lets the next onActivityCreated on a new view fetch again.
        hasFetchData = false;
        isViewPrepared = false;
    }

    /**
     * 显示布局
     */
    public abstract int initLayoutId();

    protected void initData() {

    }

    protected void inVisibleLoad() {

    }
}
