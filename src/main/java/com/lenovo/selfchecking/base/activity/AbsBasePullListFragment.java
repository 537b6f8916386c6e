/*
 * Adds pull handling on top of the list fragment. onCreateView wraps the four-state frame in a
 * SwipeRefreshLayout, and init adds a scroll listener that asks for the next page when the end of
 * the list comes into view. A latch keeps load-more from firing again until stopPull clears it and
 * also hides the refresh spinner.
 */
package com.lenovo.selfchecking.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list that pulls: getMode() 1 refreshes from the top (onRefresh), 2 loads more at the bottom
 * (onLoadMore), 3 both, 0 neither. stopPull ends either.
 */
public abstract class AbsBasePullListFragment extends AbsBaseListFragment {

    private SwipeRefreshLayout mRefreshLayout;
    private boolean mLoadingMore;

    protected abstract void onRefresh();

    protected abstract void onLoadMore();

    protected abstract int getMode();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View states = super.onCreateView(inflater, container, savedInstanceState);
        mRefreshLayout = new SwipeRefreshLayout(inflater.getContext());
        mRefreshLayout.addView(states);
        // getMode is read here, while the view is being created, so the mode has to be settled by
        // then.
        mRefreshLayout.setEnabled((getMode() & 1) != 0);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        return mRefreshLayout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // The four-state setup runs first, so getListView already has a list when the listener is
        // attached.
        super.init(savedInstanceState, view);
        init(savedInstanceState);
        if ((getMode() & 2) == 0) return;
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int state) {
            }

            @Override
            public void onScroll(AbsListView v, int first, int visible, int total) {
                // Fires when the last item is visible and the list has data. With first 8, visible
                // 4 and total 12 it loads; while mLoadingMore is set, further scrolls are ignored.
                if (!mLoadingMore && total > 0 && first + visible >= total && getData().size() > 0) {
                    mLoadingMore = true;
                    onLoadMore();
                }
            }
        });
    }

    public void stopPull() {
        mLoadingMore = false;
        if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
    }
}
