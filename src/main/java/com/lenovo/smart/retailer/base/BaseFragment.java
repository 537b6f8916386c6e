package com.lenovo.smart.retailer.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * CLASS: Fragment基类, written after BaseFragmentS. The view comes from initContentView; initView
 * and initData run once the activity is created; lazyLoad and inVisibleLoad follow the pager's
 * visibility hint.
 */
public abstract class BaseFragment extends BetterLifecycleFragment implements View.OnClickListener {
    protected boolean isVisible;
    protected View view;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView, so lazyLoad and inVisibleLoad must not rely on
        // find or view.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            inVisibleLoad();
        }
        if (isResumed()) {
            onVisibilityChangedToUser(this, isVisibleToUser, true, getUMengTag());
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view = initContentView();
    }

    /**
     * 设置fragment布局文件
     */
    public abstract View initContentView();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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

    @Override
    public void onClick(View v) {
    }

    /**
     * 简化findViewById
     */
    public <T extends View> T find(int viewId) {
        return view.findViewById(viewId);
    }

    protected void jumpActivity(Class clazz) {
        jumpActivity(clazz, null);
    }

    protected void jumpActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            // Same "param" Bundle key as BaseActivity.jumpActivity.
            intent.putExtra("param", bundle);
        }
        startActivity(intent);
    }

    /**
     * As the twin base classes do: the bundle goes under "param" and the tag under "fromTag",
     * both only when the bundle is non-null.
     */
    protected void jumpActivity(Class clazz, Bundle bundle, String fromTag) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtra("fromTag", fromTag);
            intent.putExtra("param", bundle);
        }
        startActivity(intent);
    }
}
