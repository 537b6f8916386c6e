/*
 * Maps the user experience layout's single switch into the base class field and keeps a dirty flag
 * that no binding pass ever writes to a view. The constructor maps the views, marks the binding
 * dirty and requests a rebind; executeBindings only resets the flag to 0.
 */
package com.lenovo.smart.retailer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lenovo.smart.retailer.R;

/**
 * Binding of activity_user_experience: the root (tag "layout/activity_user_experience_0") is slot 0 and each view with an id has the
 * slot sViewsWithIds gives it. The layout has no variables or expressions, so nothing is rebound.
 */
public class ActivityUserExperienceBindingImpl extends ActivityUserExperienceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The switch is slot 1 and the root is slot 0, so mapBindings needs an array of 2.
        sViewsWithIds.put(R.id.switch_join_user_ex, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits are set at start, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityUserExperienceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityUserExperienceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must hold a Switch in the layout, or the cast throws; the 0 means no observed
        // fields.
        super(bindingComponent, root, 0
            , (Switch) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag that was used to recognise the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released, so the flag is already set when the rebind is
        // scheduled.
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
            // Clearing the flag is the whole binding pass, because the layout has no expressions.
            mDirtyFlags = 0;
        }
    }
}
