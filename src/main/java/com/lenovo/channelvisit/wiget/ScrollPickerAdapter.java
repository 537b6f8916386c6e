/*
 * Adapter positions are shifted by selectedItemOffset. Position p shows data entry p - offset, and
 * positions outside the data are invisible padding rows. With offset 1 and three entries there are
 * five positions: 0 and 4 are blank, and entry 0 sits at 1. Through IPickerViewOperation the
 * adapter also tells ScrollPickerView how many rows to show, where to draw the lines and in what
 * colour. When the view reports the centred row, the adapter restyles rows through the
 * IViewProvider.
 */
package com.lenovo.channelvisit.wiget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a ScrollPickerView: the data list with selectedItemOffset blank rows before and
 * after it, so that the first and last entries can reach the middle. Made by
 * ScrollPickerAdapterBuilder.
 */
public class ScrollPickerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IPickerViewOperation {

    public interface OnScrollListener {
        /** The row now in the middle. */
        void onScrolled(View itemView);
    }

    public interface OnClickListener {
        void onSelectedItemClicked(View itemView);
    }

    private final Context mContext;
    private List<T> mDataList = new ArrayList<>();
    private int mSelectedItemOffset = 1;
    private int mVisibleItemNumber = 3;
    private int mLineColor = Color.GRAY;
    /**
     * onCreateViewHolder uses the provider without a null check, so setItemViewProvider has to be
     * called on the builder before rows are created.
     */
    private IViewProvider mViewProvider;
    private OnScrollListener mOnScrollListener;
    private OnClickListener mOnClickListener;
    /**
     * This is kept from onAttachedToRecyclerView so that row clicks can reach the picker.
     */
    private RecyclerView mRecyclerView;

    private ScrollPickerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Blank rows and data rows inflate the same provider layout, so blank rows keep the height
        // of data rows.
        View view = LayoutInflater.from(mContext).inflate(mViewProvider.resLayout(), parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For example, with offset 2, position 2 is entry 0, and positions 0, 1 and those past the
        // list are blank.
        int index = position - mSelectedItemOffset;
        View itemView = holder.itemView;
        if (index < 0 || index >= mDataList.size()) {
            // A blank row: no data, no tag, no click.
            itemView.setVisibility(View.INVISIBLE);
            itemView.setTag(null);
            itemView.setOnClickListener(null);
            return;
        }
        // Rows are recycled, so a data row has to be made visible again after it has served as a
        // blank one.
        itemView.setVisibility(View.VISIBLE);
        mViewProvider.onBindView(itemView, mDataList.get(index));
        itemView.setOnClickListener(v -> {
            ScrollPickerView picker = mRecyclerView instanceof ScrollPickerView ? (ScrollPickerView) mRecyclerView : null;
            if (picker == null) return;
            // A tap on the centred row reports it. A tap on any other row only scrolls it to the
            // middle, and that scroll triggers the view's centre update.
            if (picker.centerChild() == v) {
                if (mOnClickListener != null) mOnClickListener.onSelectedItemClicked(v);
            } else {
                picker.scrollToCenter(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Padding is added on both ends: offset 1 with 10 entries gives 12 rows, and an empty list
        // still gives 2 blank rows.
        return mDataList.size() + 2 * mSelectedItemOffset;
    }

    @Override
    public int getVisibleItemNumber() {
        return mVisibleItemNumber;
    }

    @Override
    public int getSelectedItemOffset() {
        return mSelectedItemOffset;
    }

    @Override
    public int getLineColor() {
        return mLineColor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updateView(View itemView, boolean isCenterItem) {
        // Blank padding rows are skipped, so the scroll listener never receives a blank row as the
        // centre.
        if (itemView.getVisibility() != View.VISIBLE) return;
        mViewProvider.updateView(itemView, isCenterItem);
        // This fires on every scroll callback while a row is centred, not only when the centre
        // changes, so the same row can be reported many times.
        if (isCenterItem && mOnScrollListener != null) mOnScrollListener.onScrolled(itemView);
    }

    public static class ScrollPickerAdapterBuilder<T> {
        private final ScrollPickerAdapter<T> mAdapter;

        public ScrollPickerAdapterBuilder(Context context) {
            mAdapter = new ScrollPickerAdapter<>(context);
        }

        /** Any list: the builder's chain is typed by the field it ends in. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public ScrollPickerAdapterBuilder setDataList(List list) {
            // The list is kept, not copied, and later edits show after setDataChanged. A null list
            // becomes an empty one.
            mAdapter.mDataList = list == null ? new ArrayList<>() : list;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> selectedItemOffset(int offset) {
            mAdapter.mSelectedItemOffset = offset;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> visibleItemNumber(int number) {
            mAdapter.mVisibleItemNumber = number;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setDivideLineColor(String color) {
            // Color.parseColor takes forms such as "#RRGGBB" and throws IllegalArgumentException
            // for text it cannot parse.
            mAdapter.mLineColor = Color.parseColor(color);
            return this;
        }

        /** A null provider shows each entry as text (DefaultItemViewProvider). */
        public ScrollPickerAdapterBuilder<T> setItemViewProvider(IViewProvider provider) {
            mAdapter.mViewProvider = provider != null ? provider : new DefaultItemViewProvider();
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setOnScrolledListener(OnScrollListener listener) {
            mAdapter.mOnScrollListener = listener;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setOnClickListener(OnClickListener listener) {
            mAdapter.mOnClickListener = listener;
            return this;
        }

        public ScrollPickerAdapter<T> build() {
            return mAdapter;
        }

        /** Shows the data list again, as it now stands. */
        public void setDataChanged() {
            // This still works after build, because the builder keeps the adapter it returned.
            mAdapter.notifyDataSetChanged();
        }
    }
}
