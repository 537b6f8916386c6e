// Stand-in for the BGABaseAdapter SDK (cn.bingoogolapple.baseadapter): a RecyclerView adapter over a
// list of models, one item layout, filled by the subclass's fillData. Footer views go through
// getHeaderAndFooterAdapter(), which the RecyclerView is given in its place.
package cn.bingoogolapple.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<BGARecyclerViewAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        final BGAViewHolderHelper helper;

        Holder(BGAViewHolderHelper helper) {
            super(helper.getConvertView());
            this.helper = helper;
            helper.viewHolder = this;
        }
    }

    protected Context mContext;
    protected RecyclerView mRecyclerView;
    private final int itemLayoutId;
    private List<M> data = new ArrayList<>();
    private BGAHeaderAndFooterAdapter headerAndFooterAdapter;
    BGAOnItemChildClickListener onItemChildClickListener;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        this.itemLayoutId = itemLayoutId;
    }

    protected abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    /** Subclasses name here the child views whose taps go to the item-child listener. */
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(itemLayoutId, parent, false);
        BGAViewHolderHelper helper = new BGAViewHolderHelper(mRecyclerView, view, this);
        setItemChildListener(helper, viewType);
        return new Holder(helper);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        fillData(holder.helper, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<M> getData() {
        return data;
    }

    /** Keeps the given list itself (an empty one for null), as the SDK does. */
    public void setData(List<M> data) {
        this.data = data != null ? data : new ArrayList<M>();
        notifyDataSetChangedWrapper();
    }

    public void addMoreData(List<M> more) {
        if (more != null && !more.isEmpty()) {
            int start = data.size();
            data.addAll(more);
            if (headerAndFooterAdapter != null) {
                headerAndFooterAdapter.notifyItemRangeInserted(start, more.size());
            } else {
                notifyItemRangeInserted(start, more.size());
            }
        }
    }

    public void setOnItemChildClickListener(BGAOnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public BGAHeaderAndFooterAdapter getHeaderAndFooterAdapter() {
        if (headerAndFooterAdapter == null) {
            headerAndFooterAdapter = new BGAHeaderAndFooterAdapter(this);
        }
        return headerAndFooterAdapter;
    }

    public void addFooterView(View footerView) {
        getHeaderAndFooterAdapter().addFooterView(footerView);
    }

    public void removeFooterView(View footerView) {
        getHeaderAndFooterAdapter().removeFooterView(footerView);
    }

    public void notifyItemChangedWrapper(int position) {
        if (headerAndFooterAdapter != null) {
            headerAndFooterAdapter.notifyItemChanged(position);
        } else {
            notifyItemChanged(position);
        }
    }

    public void notifyDataSetChangedWrapper() {
        if (headerAndFooterAdapter != null) {
            headerAndFooterAdapter.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }
}
