/*
 * Declares a message-list row's binding. Its three variables are kept in protected fields; the
 * getters live here and the setters are left to the subclass, which also records what changed.
 * inflate and bind produce the concrete binding for item_message_list.
 */
package com.lenovo.smart.retailer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lenovo.smart.retailer.R;
import com.lenovo.retailer.home.app.new_page.message.adapter.MessageListAdapter;
import com.lenovo.retailer.home.app.new_page.message.bean.MsgBean;

/**
 * Binding of layout item_message_list, written in the form the data-binding compiler gives. Its
 * variables are data (BR.data), itemClick (BR.itemClick) and main (BR.main).
 */
public abstract class ItemMessageListBinding extends ViewDataBinding {

    /**
     * Written only by the subclass's setters; each getter returns the value last set, or null
     * before any set.
     */
    protected MsgBean.DataBean mData;
    protected MessageListAdapter.OnClickMsgListener mItemClick;
    protected MessageListAdapter mMain;

    protected ItemMessageListBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setData(MsgBean.DataBean data);

    public MsgBean.DataBean getData() {
        return mData;
    }

    public abstract void setItemClick(MessageListAdapter.OnClickMsgListener itemClick);

    public MessageListAdapter.OnClickMsgListener getItemClick() {
        return mItemClick;
    }

    public abstract void setMain(MessageListAdapter main);

    public MessageListAdapter getMain() {
        return mMain;
    }

    /**
     * DataBindingUtil.inflate returns the binding registered for item_message_list, and this
     * method returns it as this type.
     */
    public static ItemMessageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_message_list, root, attachToRoot);
    }

    public static ItemMessageListBinding bind(View view) {
        // Uses the default component; the view must be a root inflated from item_message_list.
        return (ItemMessageListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_message_list);
    }
}
