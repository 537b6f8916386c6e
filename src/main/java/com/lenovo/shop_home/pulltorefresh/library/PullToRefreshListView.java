/*
 * Supplies the ListView for the pull-to-refresh base and tells the base when the list sits at its
 * first or last row. The ListView is built with an empty header view and a scroll listener that
 * calls the last-item listener each time scrolling stops with the end in view, so more rows can
 * load without a pull. The remaining methods pass the adapter, click listener and empty view
 * straight to the ListView.
 */
package com.lenovo.shop_home.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * PullToRefreshBase over a ListView. The ListView carries one header (the pull indicator), so row
 * positions handed to an item click listener count it.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * Read by the scroll listener built in createRefreshableView; null turns that callback off.
     */
    private OnLastItemVisibleListener lastItemVisibleListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        // Passing isSelectable as false keeps the empty header from being clicked or selected.
        listView.addHeaderView(new View(context), null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && lastItemVisibleListener != null && isReadyForPullEnd()) {
                    lastItemVisibleListener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return listView;
    }

    /** The ListView (as getRefreshableView). */
    public ListView getListView() {
        return getRefreshableView();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.lastItemVisibleListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // An empty list counts as ready; otherwise position 0 (the header) must be shown with its
        // top not above the top padding, meaning the list is scrolled fully up.
        return list.getChildCount() == 0 || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int count = list.getCount();
        // Ready when empty, or when the last position (count - 1, with the header counted) is
        // visible and the last child's bottom lies within the bottom padding; e.g. with a count of
        // 21, position 20 must be on screen.
        return list.getChildCount() == 0 || list.getLastVisiblePosition() >= count - 1
                && list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
