/*
 * Builds the to-do tab's binding from an inflated tree. mapBindings fills a 9-slot array using the
 * id table, and the private constructor passes slots 1 to 8 to FragmentHomeTodoBinding while
 * keeping the NestedScrollView root from slot 0. The dirty-flag word is guarded by the object's
 * lock: invalidateAll sets it and schedules a rebind, and executeBindings only clears it because
 * no data is bound.
 */
package com.lenovo.smart.retailer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lenovo.smart.retailer.R;

/**
 * Binding of fragment_home_todo: the root (tag "layout/fragment_home_todo_0") is slot 0 and each view with an id has the
 * slot sViewsWithIds gives it. The layout has no variables or expressions, so nothing is rebound.
 */
public class FragmentHomeTodoBindingImpl extends FragmentHomeTodoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_home_todo_learning, 1);
        sViewsWithIds.put(R.id.iv_home_todo_learning_icon, 2);
        sViewsWithIds.put(R.id.tv_home_todo_learning_title, 3);
        sViewsWithIds.put(R.id.tv_home_todo_learning_time, 4);
        sViewsWithIds.put(R.id.tv_home_todo_learning_start, 5);
        sViewsWithIds.put(R.id.loading_home_todo_learning, 6);
        sViewsWithIds.put(R.id.ll_home_todo_shop_point, 7);
        sViewsWithIds.put(R.id.loading_home_todo_broadcast, 8);
    }

    @NonNull
    private final NestedScrollView mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentHomeTodoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one root slot plus the 8 ids in the static block; the two must change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentHomeTodoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must follow the id table and the superclass parameter order: slot 1 is the
        // learning row and slot 8 the broadcast loader.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (ProgressBar) bindings[6]
            , (LinearLayout) bindings[7]
            , (ProgressBar) bindings[8]);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is scheduled only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions there is nothing to set; resetting to 0 ends the pending state.
            mDirtyFlags = 0;
        }
    }
}
