/*
 * Fragment base whose view comes from initContentView and is kept in the view field for find.
 * onActivityCreated calls initView and then initData. setUserVisibleHint records visibility in
 * isVisible and calls lazyLoad or inVisibleLoad. jumpActivity starts activities from the host
 * activity with an optional "param" Bundle.
 */
package com.lenovo.smart.retailer.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * CLASS: Fragment基类
 */

public abstract class BaseFragmentS extends BetterLifecycleFragmentS implements View.OnClickListener {
    /**
     * Set only by setUserVisibleHint, so it stays false until that method is called.
     */
    protected boolean isVisible;
    protected View view;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lazyLoad runs on every call with a true hint, not only the first, so subclasses must
        // handle repeated calls.
        if (this.getUserVisibleHint()) { // fragment可见时执行加载数据或者进度条等
            isVisible = true;
            this.lazyLoad();
        } else {
            isVisible = false;
            this.inVisibleLoad();
        }
    }

    /**
     * Fragment可见时调用
     */
    protected void lazyLoad() {

    }

    protected void inVisibleLoad() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view is also kept in the field, so find works only after this has run;
        // before that, view is null.
        return view = initContentView();
    }

    /**
     * 设置fragment布局文件
     *
     * @return
     */
    public abstract View initContentView();

    /**
     * 此方法会在onViewCreated之后 并在onStart之前调用
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before initData, so data loading can use the views found there.
        initView();
        initData();
    }

    /**
     * 初始化界面
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 简化findViewById
     *
     * @param <T>
     * @param viewId
     * @return
     */
    public <T extends View> T find(int viewId) {
        return view.findViewById(viewId);
    }

    protected void jumpActivity(Class clazz) {
        jumpActivity(clazz, null);
    }

    protected void jumpActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent();
        // Uses getActivity() as the Intent's context, so the fragment has to be attached when this
        // runs.
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtra("param", bundle);
        }
        startActivity(intent);
    }
}
