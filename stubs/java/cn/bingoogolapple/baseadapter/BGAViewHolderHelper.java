// Stand-in for the BGABaseAdapter SDK (cn.bingoogolapple.baseadapter): finds and fills the views of
// one item; setItemChildClickListener routes taps on a child view to the adapter's listener.
package cn.bingoogolapple.baseadapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BGAViewHolderHelper implements View.OnClickListener {

    private final SparseArray<View> views = new SparseArray<>();
    private final ViewGroup adapterView;
    private final View convertView;
    private final BGARecyclerViewAdapter<?> adapter;
    RecyclerView.ViewHolder viewHolder;

    BGAViewHolderHelper(ViewGroup adapterView, View convertView, BGARecyclerViewAdapter<?> adapter) {
        this.adapterView = adapterView;
        this.convertView = convertView;
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public View getConvertView() {
        return convertView;
    }

    public BGAViewHolderHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text == null ? "" : text);
        return this;
    }

    public BGAViewHolderHelper setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BGAViewHolderHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BGAViewHolderHelper setImageResource(int viewId, int resId) {
        getImageView(viewId).setImageResource(resId);
        return this;
    }

    public BGAViewHolderHelper setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public void setItemChildClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        BGAOnItemChildClickListener listener = adapter.onItemChildClickListener;
        if (listener != null && viewHolder != null) {
            int position = viewHolder.getAdapterPosition();
            if (position >= 0 && position < adapter.getItemCount()) {
                listener.onItemChildClick(adapterView, v, position);
            }
        }
    }
}
