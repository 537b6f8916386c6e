/*
 * Holds the tag data that TagFlowLayout reads as a count, an item and a view per position.
 * notifyDataChanged relays to the single listener the layout registers.
 */
package com.lenovo.smart.retailer.view.flowLayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout from a list of data.
 */
public abstract class TagAdapter<T> {

    private List<T> datas;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        // The list is kept, not copied, so later edits to it show after notifyDataChanged.
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        // Arrays.asList gives a fixed-size view of the array, so it is copied into an ArrayList.
        this.datas = new ArrayList<>(Arrays.asList(datas));
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public int getCount() {
        // A null list counts as zero tags.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * Rebuilds the tags after the data list changed.
     */
    public void notifyDataChanged() {
        // With no layout registered, a change notice does nothing.
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
