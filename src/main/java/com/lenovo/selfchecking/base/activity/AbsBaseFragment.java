/*
 * Base fragment that inflates getLayoutID() into the container without attaching it, keeps that
 * root, and calls init with it once the view exists. findViewById searches only that kept root.
 * getBaseActivity returns the host only when the host is a BaseActivity.
 */
package com.lenovo.selfchecking.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lenovo.selfchecking.base.components.dialog.BaseDialog;

/**
 * Fragment base: inflates getLayoutID() and hands the root to init; getTitle() names the page in
 * a pager.
 */
public abstract class AbsBaseFragment extends Fragment {

    /**
     * Set only by this class's onCreateView. A subclass that builds its view without calling it
     * leaves this null, and findViewById then returns null.
     */
    private View mRoot;

    protected abstract int getLayoutID();

    protected abstract void init(Bundle savedInstanceState, View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutID(), container, false);
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so init receives the inflated root.
        init(savedInstanceState, view);
    }

    public BaseActivity getBaseActivity() {
        // Null when the fragment is detached or hosted by another kind of activity, which is why
        // the API callbacks check it before touching the waiting dialog.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public View findViewById(int id) {
        return mRoot == null ? null : mRoot.findViewById(id);
    }

    public Fragment findChildFragmentById(int id) {
        return getChildFragmentManager().findFragmentById(id);
    }

    public Fragment findParentFragment() {
        return getParentFragment();
    }

    protected String getTitle() {
        return "";
    }

    public void showDialog(BaseDialog dialog, String tag) {
        dialog.show(getChildFragmentManager(), tag);
    }
}
