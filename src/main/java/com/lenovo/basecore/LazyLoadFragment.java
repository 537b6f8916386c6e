/*
 * Controls when a fragment loads its data using two flags: isInit, set once the view exists, and
 * isLoad, set after lazyLoad has run. Both onCreateView and setUserVisibleHint lead to
 * checkLoadData, so loading starts on whichever of the two comes last. onDestroyView resets both
 * flags, so a recreated view loads again.
 */
package com.lenovo.basecore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lenovo.basecore.loading.LoadingDialog;

/**
 *  懒加载Fragment：视图已创建且对用户可见时才调用lazyLoad()加载数据，
 *  变为不可见时若已加载过则调用stopLoad()
 */
public abstract class LazyLoadFragment extends Fragment {
    private View view;
    protected Context mContext;
    protected LoadingDialog loadingDialog;

    protected boolean isInit = false;
    protected boolean isLoad = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses give the layout id; the inflated root is kept for getContentView and
        // findViewById.
        view = inflater.inflate(setContentView(), container, false);
        isInit = true;
        // loadingDialog stays null if the view is created before onAttach has stored a context,
        // and it is set to null again in onDestroyView.
        if (mContext != null){
            loadingDialog = new LoadingDialog(mContext);
        }
        /*视图创建后检查是否需要调用lazyLoad()*/
        checkLoadData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLoadData();
    }

    private void checkLoadData() {
        if (!isInit) {
            return;
        }
        // lazyLoad runs every time the hint is true while the view exists, not just the first
        // time; isLoad only decides whether stopLoad runs. For example, visible, then hidden, then
        // visible calls lazyLoad twice with stopLoad in between.
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loadingDialog=null;
        isInit = false;
        isLoad = false;
    }

    protected abstract int setContentView();

    protected abstract void lazyLoad();

    protected View getContentView() {
        return view;
    }

    /**
     * Searches the inflated root, so it must not be called before onCreateView.
     */
    protected <T extends View> T findViewById(int id) {
        return getContentView().findViewById(id);
    }

    /**
     * Empty by default; called when the fragment becomes hidden after a load, for subclasses that
     * need to pause work.
     */
    protected void stopLoad() {
    }
}
