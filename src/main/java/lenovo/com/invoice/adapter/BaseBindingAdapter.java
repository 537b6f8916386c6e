/*
 * Base RecyclerView adapter that keeps its rows in an ObservableArrayList; subclasses supply only
 * a layout per view type and the code that fills a binding from one item. While attached to a
 * RecyclerView it listens to that list, so adding, removing or changing items through getItems
 * updates the rows without explicit notify calls. The listener is removed on detach. View holders
 * carry no binding, which is looked up again from the item view at bind time.
 */
package lenovo.com.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseBindingAdapter<M, B extends ViewDataBinding> extends RecyclerView.Adapter {

    protected Context context;
    protected ObservableArrayList<M> items;
    protected ListChangedCallback itemsChangeCallback;

    public BaseBindingAdapter(Context context) {
        this.context = context;
        items = new ObservableArrayList<>();
        itemsChangeCallback = new ListChangedCallback();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating through DataBindingUtil attaches the binding to the root view, which is what
        // lets onBindViewHolder find it again with getBinding.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutResId(viewType), parent, false);
        return new BaseBindingViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked: this assumes each layout from getLayoutResId produces a binding of type B.
        B binding = DataBindingUtil.getBinding(holder.itemView);
        onBindItem(binding, items.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registered only while attached, so changes made before attaching, such as the items
        // subclasses add in their constructors, trigger no notify; they are picked up when the
        // RecyclerView first lays out.
        items.addOnListChangedCallback(itemsChangeCallback);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        items.removeOnListChangedCallback(itemsChangeCallback);
    }

    public ObservableArrayList<M> getItems() {
        return items;
    }

    /**
     * 返回不同布局文件资源
     */
    protected abstract int getLayoutResId(int viewType);

    /**
     * 绑定的数据
     */
    protected abstract void onBindItem(B binding, M bean);

    protected void onChanged(ObservableArrayList<M> observableList) {
        resetItems(observableList);
        notifyDataSetChanged();
    }

    protected void onItemRangeChanged(ObservableArrayList<M> observableList,
                                      int positionStart, int itemCount) {
        resetItems(observableList);
        notifyItemRangeChanged(positionStart, itemCount);
    }

    protected void onItemRangeInserted(ObservableArrayList<M> observableList,
                                       int positionStart, int itemCount) {
        resetItems(observableList);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * The move callback's positions are not forwarded, so a move redraws the whole list.
     */
    protected void onItemRangeMoved(ObservableArrayList<M> observableList) {
        resetItems(observableList);
        notifyDataSetChanged();
    }

    protected void onItemRangeRemoved(ObservableArrayList<M> observableList,
                                      int positionStart, int itemCount) {
        resetItems(observableList);
        notifyItemRangeRemoved(positionStart, itemCount);
    }


    /**
     * Each change handler passes the list that raised the event; since the callback is added only
     * to items in onAttachedToRecyclerView, that is the list already held.
     */
    protected void resetItems(ObservableArrayList<M> observableList) {
        this.items = observableList;
    }

    /**
     * Forwards every list event to the matching adapter method; as a non-static inner class it
     * reaches them through BaseBindingAdapter.this.
     */
    class ListChangedCallback extends ObservableList.OnListChangedCallback<ObservableArrayList<M>> {

        @Override
        public void onChanged(ObservableArrayList<M> mObservableList) {
            BaseBindingAdapter.this.onChanged(mObservableList);
        }

        @Override
        public void onItemRangeChanged(ObservableArrayList<M> mObservableList, int i, int i1) {
            BaseBindingAdapter.this.onItemRangeChanged(mObservableList, i, i1);
        }

        @Override
        public void onItemRangeInserted(ObservableArrayList<M> mObservableList, int i, int i1) {
            BaseBindingAdapter.this.onItemRangeInserted(mObservableList, i, i1);
        }

        @Override
        public void onItemRangeMoved(ObservableArrayList<M> mObservableList, int i, int i1, int i2) {
            BaseBindingAdapter.this.onItemRangeMoved(mObservableList);
        }

        @Override
        public void onItemRangeRemoved(ObservableArrayList<M> mObservableList, int i, int i1) {
            BaseBindingAdapter.this.onItemRangeRemoved(mObservableList, i, i1);
        }
    }
}
