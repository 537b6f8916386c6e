/*
 * Base fragment for a list that needs no pull handling. After the layout is inflated, init finds
 * the list with getList, adds optional header and footer views, and installs the shared
 * ItemAdapter fed by getAdapterItem. Only then does it call the one-argument init. setData
 * replaces all rows and refreshes the list.
 */
package com.lenovo.selfchecking.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.List;

/**
 * A fragment whose layout holds a plain list (getList(root)), rows made by getAdapterItem.
 */
public abstract class AbsBaseNotPullListFragment extends AbsBaseFragment {

    /** A row of this list (the list fragment's row type). */
    public abstract static class AbsListItem<T> extends AbsBaseListFragment.AbsListItem<T> {
    }

    private AbsBaseListFragment.ItemAdapter mAdapter;

    protected abstract int getHeaderLayoutID();

    protected abstract int getFooterLayoutID();

    protected abstract View getList(View rootView);

    protected abstract void init(Bundle savedInstanceState);

    /**
     * The adapter calls this with the view type, not a row position; the adapter reports one type,
     * so the argument is 0.
     */
    protected abstract AbsListItem getAdapterItem(int position);

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        AbsListView list = (AbsListView) getList(view);
        if (list instanceof ListView) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (getHeaderLayoutID() != 0) ((ListView) list).addHeaderView(inflater.inflate(getHeaderLayoutID(), list, false));
            if (getFooterLayoutID() != 0) ((ListView) list).addFooterView(inflater.inflate(getFooterLayoutID(), list, false));
        }
        mAdapter = new AbsBaseListFragment.ItemAdapter(this::getAdapterItem);
        list.setAdapter(mAdapter);
        // Comes after the adapter is set, so a subclass may call setData from here; before this
        // point mAdapter is null.
        init(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    public void setData(List data) {
        mAdapter.mData.clear();
        if (data != null) mAdapter.mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    public List getData() {
        return mAdapter.mData;
    }
}
