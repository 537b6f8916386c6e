/*
 * Sits on the four-state fragment and fills its content state with a list. initContent asks
 * getList for the list view, adds an optional header and footer, and installs an ItemAdapter that
 * creates rows through getListItem. setData replaces the rows and addData appends to them, and
 * both refresh the list. A page counter follows those calls so a subclass can tell which page to
 * request next.
 */
package com.lenovo.selfchecking.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A poly fragment whose content holds a list: getList(contentView) names the list view, rows are
 * made by getListItem and filled by their bindData. Each setData/addData counts one page.
 */
public abstract class AbsBaseListFragment extends AbsPolyBaseFragment {

    /** One row: its layout, the views looked up once, and the data bound for each position. */
    public abstract static class AbsListItem<T> {
        public abstract int getItemLayout();

        public abstract void init(View view);

        public abstract void bindData(T data);
    }

    /** The rows' adapter; each row view keeps the item that made it. */
    static class ItemAdapter extends BaseAdapter {
        interface Items {
            /**
             * Builds a fresh row item for a view type; the fragments supply it as a method
             * reference.
             */
            AbsListItem make(int type);
        }

        /**
         * Raw list shared with the owning fragment, which reads and changes it directly through
         * setData, addData and getData.
         */
        final List mData = new ArrayList();
        private final Items mItems;

        ItemAdapter(Items items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AbsListItem item;
            if (convertView == null) {
                // BaseAdapter reports a single view type, so the type passed here is always 0.
                item = mItems.make(getItemViewType(position));
                convertView = LayoutInflater.from(parent.getContext()).inflate(item.getItemLayout(), parent, false);
                item.init(convertView);
                // The item is stored on the row view as its tag, so a recycled view reuses its
                // already looked-up children instead of running init again.
                convertView.setTag(item);
            } else {
                item = (AbsListItem) convertView.getTag();
            }
            item.bindData(mData.get(position));
            return convertView;
        }
    }

    private ItemAdapter mAdapter;
    private AbsListView mListView;
    private int mPageCount;

    protected abstract AbsListItem getListItem(int type);

    protected abstract View getList(View contentView);

    protected int getHeaderLayoutID() {
        return 0;
    }

    protected int getFooterLayoutID() {
        return 0;
    }

    @Override
    protected void initContent(Bundle savedInstanceState, View contentView) {
        // The view returned by getList must be an AbsListView, or this cast throws.
        mListView = (AbsListView) getList(contentView);
        // Headers and footers are added only to a ListView; for other list kinds the two layout
        // ids are ignored.
        if (mListView instanceof ListView) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (getHeaderLayoutID() != 0) ((ListView) mListView).addHeaderView(inflater.inflate(getHeaderLayoutID(), mListView, false));
            if (getFooterLayoutID() != 0) ((ListView) mListView).addFooterView(inflater.inflate(getFooterLayoutID(), mListView, false));
        }
        mAdapter = new ItemAdapter(this::getListItem);
        mListView.setAdapter(mAdapter);
    }

    protected AbsListView getListView() {
        return mListView;
    }

    @SuppressWarnings("unchecked")
    public void setData(List data) {
        mAdapter.mData.clear();
        if (data != null) mAdapter.mData.addAll(data);
        // The counter resets to 1 even for an empty or null list, and the rows are cleared either
        // way.
        mPageCount = 1;
        mAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void addData(List data) {
        // Empty or null pages leave the rows and the counter unchanged. For example, setData with
        // 10 rows gives count 1, addData with 10 more gives 2, and an empty addData leaves it at
        // 2.
        if (data != null && !data.isEmpty()) {
            mAdapter.mData.addAll(data);
            mPageCount++;
        }
        mAdapter.notifyDataSetChanged();
    }

    public List getData() {
        return mAdapter.mData;
    }

    /** How many pages setData and addData have shown. */
    public int getPageCount() {
        return mPageCount;
    }
}
