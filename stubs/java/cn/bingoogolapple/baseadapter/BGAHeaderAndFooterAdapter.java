// Stand-in for the BGABaseAdapter SDK (cn.bingoogolapple.baseadapter): shows the inner adapter's
// items followed by the footer views (this app adds no headers).
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BGAHeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Each footer view has its own view type, from here up; the inner adapter's types stay below. */
    private static final int FOOTER_TYPE = 2048000;

    private final BGARecyclerViewAdapter<?> inner;
    private final List<View> footers = new ArrayList<>();
    private final List<Integer> footerTypes = new ArrayList<>();
    private int nextFooterType = FOOTER_TYPE;

    BGAHeaderAndFooterAdapter(BGARecyclerViewAdapter<?> inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    void addFooterView(View view) {
        footers.add(view);
        footerTypes.add(nextFooterType++);
        notifyDataSetChanged();
    }

    void removeFooterView(View view) {
        int index = footers.indexOf(view);
        if (index >= 0) {
            footers.remove(index);
            footerTypes.remove(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int count = inner.getItemCount();
        return position < count ? inner.getItemViewType(position) : footerTypes.get(position - count);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= FOOTER_TYPE) {
            View footer = footers.get(footerTypes.indexOf(viewType));
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            box.addView(footer);
            return new RecyclerView.ViewHolder(box) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < inner.getItemCount()) {
            inner.onBindViewHolder((BGARecyclerViewAdapter.Holder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + footers.size();
    }
}
