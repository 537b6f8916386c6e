/*
 * Feeds a RecyclerView with one row per message followed by one footer row. The footer reads as
 * still loading or as the end of the list, depending on the hasMore flag given to updateList.
 * Message rows are bound through data binding to the adapter, the message and a click listener
 * that receives the tapped message. getItemCount and getItemViewType together keep the footer at
 * the last position.
 */
package com.lenovo.retailer.home.app.new_page.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.message.bean.MsgBean;
import com.lenovo.smart.retailer.databinding.ItemMessageListBinding;

import java.util.List;

import lenovo.com.bbs.databinding.ItemEmptyBinding;
import lenovo.com.invoice.databinding.ItemFootBinding;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ItemMessageListBinding itemMessageListBinding;
    private ItemFootBinding footBinding;
    private ItemEmptyBinding emptyBinding;
    private Context context;
    private List<MsgBean.DataBean> list;
    private OnClickMsgListener clickListener;
    private int normalType = 0;
    private int footType = 1;
    private int VIEW_TYPE_EMPTY = 2;

    /**
     * Starts true, so the footer shows the loading text until the first updateList call says
     * otherwise.
     */
    private boolean hasMore = true;

    public MessageListAdapter(Context context, List<MsgBean.DataBean> list, OnClickMsgListener clickListener) {
        this.context = context;
        this.list = list;
        this.clickListener = clickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than normalType gets a footer holder.
        if (viewType == normalType) {
            itemMessageListBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_message_list, parent, false);
            return new ItemMsgListHolder(itemMessageListBinding);
        } else {
            footBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_foot, parent, false);
            return new FootViewHolder(footBinding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemMsgListHolder) {
            ItemMsgListHolder itemHolder = ((ItemMsgListHolder) holder);
            // Sets three binding variables by their generated ids: this adapter, the message at
            // this position and the click listener. It then binds at once, so a recycled row does
            // not keep its old content until the next frame.
            itemHolder.getBinding().setVariable(5, this);
            itemHolder.getBinding().setVariable(3, list.get(position));
            itemHolder.getBinding().setVariable(4, clickListener);
            itemHolder.getBinding().executePendingBindings();
        } else if (holder instanceof FootViewHolder) {
            if (hasMore) {
                ((FootViewHolder) holder).getBinding().tvFoot.setText(R.string.invoice_load);
            } else {
                ((FootViewHolder) holder).getBinding().tvFoot.setText(R.string.invoice_load_end);
            }
            ((FootViewHolder) holder).getBinding().executePendingBindings();
        } else {
            ((EmptyViewHolder) holder).getBinding().executePendingBindings();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so an empty list yields a single footer row at
        // position 0.
        if (position == getItemCount() - 1) {
            return footType;
        }
        return normalType;

    }

    @Override
    public int getItemCount() {
        // One more than the number of messages, to make room for the footer.
        return list.size() + 1;
    }


    /**
     * Swaps in the list and the flag and redraws every row. SearchMsgActivity passes the same list
     * object the adapter already holds, after appending to it.
     */
    public void updateList(List<MsgBean.DataBean> list, boolean hasMore) {
        this.list = list;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    class FootViewHolder extends RecyclerView.ViewHolder {

        private ItemFootBinding binding;

        public FootViewHolder(ItemFootBinding itemFootBinding) {
            super(itemFootBinding.getRoot());
            this.binding = itemFootBinding;
        }

        public ItemFootBinding getBinding() {
            return binding;
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        private ItemEmptyBinding binding;

        public EmptyViewHolder(ItemEmptyBinding itemEmptyBinding) {
            super(itemEmptyBinding.getRoot());
            this.binding = itemEmptyBinding;
        }

        public ItemEmptyBinding getBinding() {
            return binding;
        }
    }

    class ItemMsgListHolder extends RecyclerView.ViewHolder {

        private ItemMessageListBinding binding;

        public ItemMsgListHolder(ItemMessageListBinding itemMessageListBinding) {
            super(itemMessageListBinding.getRoot());
            this.binding = itemMessageListBinding;
        }

        public ItemMessageListBinding getBinding() {
            return binding;
        }
    }

    /**
     * Implemented by the hosting screen to react to a tapped message row.
     */
    public interface OnClickMsgListener {
        void onClick(MsgBean.DataBean list);
    }
}
