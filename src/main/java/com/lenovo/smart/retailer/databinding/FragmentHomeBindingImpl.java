/*
 * Maps fragment_home's thirteen id views into the base class fields and keeps a dirty flag that
 * binding passes only clear. The public constructor walks the inflated tree with mapBindings into
 * a 14-slot array. The private one casts slots 1 to 13 in parameter order and keeps slot 0 as the
 * root, then invalidateAll marks the binding dirty and requests a rebind.
 */
package com.lenovo.smart.retailer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lenovo.smart.retailer.R;

/**
 * Binding of fragment_home: the root (tag "layout/fragment_home_0") is slot 0 and each view with an id has the
 * slot sViewsWithIds gives it. The layout has no variables or expressions, so nothing is rebound.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids are numbered 1 to 13 in the base constructor's parameter order; for example,
        // R.id.app_home_tabs at 12 becomes the TabLayout argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_home_bar, 1);
        sViewsWithIds.put(R.id.tb_main_home_toolbar, 2);
        sViewsWithIds.put(R.id.tv_main_home_toolbar_scan, 3);
        sViewsWithIds.put(R.id.tv_main_home_toolbar_shop_code, 4);
        sViewsWithIds.put(R.id.tv_main_home_toolbar_search, 5);
        sViewsWithIds.put(R.id.tv_main_home_toolbar_service, 6);
        sViewsWithIds.put(R.id.vp_main_home_banner, 7);
        sViewsWithIds.put(R.id.iv_main_work_banner_default, 8);
        sViewsWithIds.put(R.id.ll_main_home_banner_dot, 9);
        sViewsWithIds.put(R.id.vf_main_home_notice, 10);
        sViewsWithIds.put(R.id.fl_home_module, 11);
        sViewsWithIds.put(R.id.app_home_tabs, 12);
        sViewsWithIds.put(R.id.app_home_viewpager, 13);
    }

    @NonNull
    private final CoordinatorLayout mboundView0;

    /**
     * All bits are set at start, so hasPendingBindings is true before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 14 slots: the root is in slot 0 and the highest id slot is 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If a view's type changes in the layout, for example slot 7 is no longer a ViewPager, its
        // cast throws ClassCastException here; the 0 means no observed fields.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (Toolbar) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ViewPager) bindings[7]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[9]
            , (ViewFlipper) bindings[10]
            , (FrameLayout) bindings[11]
            , (TabLayout) bindings[12]
            , (ViewPager) bindings[13]);
        // The root of this layout is a CoordinatorLayout, and a different root element makes this
        // cast throw.
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is set here, and any nonzero value means a pass is due.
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
        // There are no expressions to evaluate, so the pass just marks the binding clean.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
