/*
 * Fills one message row. setData and setItemClick store their value, set a dirty bit and schedule
 * a rebind; executeBindings later writes the five captured views from what is stored. The bits are
 * 0x1 data, 0x2 itemClick, 0x4 main and 0x8 full refresh. executeBindings takes and clears the
 * word under the lock, then reads the fields outside it, so a setter called during the pass sets
 * its bit again and schedules another pass.
 */
package com.lenovo.smart.retailer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lenovo.retailer.home.app.new_page.message.adapter.MessageListAdapter;
import com.lenovo.retailer.home.app.new_page.message.bean.MsgBean;
import com.lenovo.smart.retailer.BR;

/**
 * binding_1 title, binding_2 time, binding_3 content, binding_4 the attachment count (hidden when
 * there is none); a tap on the row goes to itemClick with the row's data.
 */
public class ItemMessageListBindingImpl extends ItemMessageListBinding {

    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private long mDirtyFlags = -1;

    public ItemMessageListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No id table: all five views are found through their binding tags, with slot 0 the row
        // and slots 1 to 4 the text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemMessageListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (TextView) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (TextView) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (TextView) bindings[3];
        mboundView3.setTag(null);
        mboundView4 = (TextView) bindings[4];
        mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is a bit no setter uses, and both masks in executeBindings include it, so the
            // first pass refreshes the texts and the click listener together.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for these three ids; any other id returns false, telling the caller
        // this layout has no such variable.
        if (BR.data == variableId) {
            setData((MsgBean.DataBean) variable);
        } else if (BR.itemClick == variableId) {
            setItemClick((MessageListAdapter.OnClickMsgListener) variable);
        } else if (BR.main == variableId) {
            setMain((MessageListAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setData(MsgBean.DataBean data) {
        mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        requestRebind();
    }

    @Override
    public void setItemClick(MessageListAdapter.OnClickMsgListener itemClick) {
        mItemClick = itemClick;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemClick);
        requestRebind();
    }

    @Override
    public void setMain(MessageListAdapter main) {
        mMain = main;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final MsgBean.DataBean data = mData;
        final MessageListAdapter.OnClickMsgListener itemClick = mItemClick;
        // 0x9 covers data or a full refresh; a change to itemClick alone (0x2) skips the texts.
        if ((dirtyFlags & 0x9L) != 0) {
            mboundView1.setText(data == null ? null : data.getTitle());
            mboundView2.setText(data == null ? null : data.getCreateAt());
            mboundView3.setText(data == null ? null : data.getContent());
            int files = data == null ? 0 : data.getAdditionalFile();
            // For example, 3 files shows the label with (3) and makes the view visible; 0 clears
            // the text and uses GONE, so the view takes no space.
            mboundView4.setText(files > 0 ? "附件(" + files + ")" : null);
            mboundView4.setVisibility(files > 0 ? View.VISIBLE : View.GONE);
        }
        // 0xB covers data, itemClick or a full refresh, because the listener captures both; after
        // setItemClick alone, 0x2 & 0xB is nonzero and the listener is rebuilt.
        if ((dirtyFlags & 0xBL) != 0) {
            // Both values are needed; if either is null the row gets no listener and taps do
            // nothing.
            mboundView0.setOnClickListener(itemClick == null || data == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row data as it was when bound, not the field's later value.
                    itemClick.onClick(data);
                }
            });
        }
    }
}
