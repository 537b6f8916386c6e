/*
 * Maps the message detail layout's views into typed fields and keeps one dirty flag that is never
 * turned into view updates. The public constructor walks the inflated tree with mapBindings, and
 * the private one casts each slot and hands it to the base class. invalidateAll then marks the
 * binding dirty and asks for a rebind, and executeBindings only clears the flag.
 */
package com.lenovo.smart.retailer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lenovo.smart.retailer.R;

/**
 * Binding of activity_msg_detail: the root (tag "layout/activity_msg_detail_0") is slot 0 and each view with an id has the
 * slot sViewsWithIds gives it. The layout has no variables or expressions, so nothing is rebound.
 */
public class ActivityMsgDetailBindingImpl extends ActivityMsgDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot index, and mapBindings stores each found view in the array at
     * that index; for example, R.id.bt_commit lands in slot 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.ll_img, 4);
        sViewsWithIds.put(R.id.ll_enclosure, 5);
        sViewsWithIds.put(R.id.ll_feedback, 6);
        sViewsWithIds.put(R.id.tv_xing, 7);
        sViewsWithIds.put(R.id.et_feedback, 8);
        sViewsWithIds.put(R.id.bt_commit, 9);
    }

    @NonNull
    private final ScrollView mboundView0;

    /**
     * Starts with all bits set, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityMsgDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots: slot 0 holds the root and slots 1 to 9 hold the ids from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityMsgDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match sViewsWithIds, and each cast must match the view's type in the
        // layout, or construction throws ClassCastException. The 0 means there are no observed
        // fields.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (EditText) bindings[8]
            , (Button) bindings[9]);
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the layout tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Access to the flag is locked, and requestRebind runs after the lock is released.
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound, so a pass only clears the flag, after which hasPendingBindings returns
     * false until invalidateAll is called.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
