/*
 * Concrete binding for fragment_home_tmp that finds its twelve views with ids, plus the root
 * CoordinatorLayout, in one pass over the hierarchy and hands them to the parent constructor. The
 * layout binds no variables or expressions. The dirty-flag bookkeeping therefore only records that
 * a rebind was requested, and executeBindings has nothing to apply.
 */
package com.lenovo.smart.retailer.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lenovo.smart.retailer.R;

public class FragmentHomeTmpBindingImpl extends FragmentHomeTmpBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids take slots 1 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_home_bar, 1);
        sViewsWithIds.put(R.id.vp_main_home_banner, 2);
        sViewsWithIds.put(R.id.ll_main_home_banner_dot, 3);
        sViewsWithIds.put(R.id.iv_main_work_banner_default, 4);
        sViewsWithIds.put(R.id.vf_main_home_notice, 5);
        sViewsWithIds.put(R.id.fl_home_module, 6);
        sViewsWithIds.put(R.id.tb_main_home_toolbar, 7);
        sViewsWithIds.put(R.id.tv_main_home_toolbar_scan, 8);
        sViewsWithIds.put(R.id.tv_main_home_toolbar_search, 9);
        sViewsWithIds.put(R.id.tv_main_home_toolbar_service, 10);
        sViewsWithIds.put(R.id.app_home_tabs, 11);
        sViewsWithIds.put(R.id.app_home_viewpager, 12);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll resets it and the first rebind clears it.
     */
    private long mDirtyFlags = -1L;
    public FragmentHomeTmpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 13 covers slot 0 for the root plus the twelve mapped views; for example,
        // the scan TextView is read from slot 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentHomeTmpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (TabLayout) bindings[11]
            , (ViewPager) bindings[12]
            , (FrameLayout) bindings[6]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[3]
            , (Toolbar) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (ViewFlipper) bindings[5]
            , (ViewPager) bindings[2]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // The root's tag is cleared, then setRootTag links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no layout variables, so no variable id is matched and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset under the same lock that invalidateAll uses, so a concurrent
        // invalidate is not lost; with no bound expressions, nothing follows.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
