/*
 * Binds the lead-news tab of the home page. The constructor maps the inflated view tree into a
 * 15-slot array by id, passes slots 1 to 14 to the superclass as typed views, and keeps slot 0,
 * the NestedScrollView root, for itself. The only mutable state is the dirty-flag word:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * object's lock. The layout binds no data, so a rebind does nothing but clear the flag.
 */
package com.lenovo.smart.retailer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lenovo.retailer.home.app.new_page.main.home.leadnews.view.MultiImageView;
import com.lenovo.smart.retailer.R;

/**
 * Binding of fragment_home_leadnews: the root (tag "layout/fragment_home_leadnews_0") is slot 0 and each view with an id has the
 * slot sViewsWithIds gives it. The layout has no variables or expressions, so nothing is rebound.
 */
public class FragmentHomeLeadnewsBindingImpl extends FragmentHomeLeadnewsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its array slot; views whose ids are absent are not captured. Slots must
     * stay between 1 and 14, since slot 0 is the root and the array has 15 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_home_leadnews_forum, 1);
        sViewsWithIds.put(R.id.iv_home_leadnews_forum_content, 2);
        sViewsWithIds.put(R.id.iv_home_leadnews_forum_time, 3);
        sViewsWithIds.put(R.id.miv_home_leadnews_forum_image, 4);
        sViewsWithIds.put(R.id.loading_home_forum, 5);
        sViewsWithIds.put(R.id.ll_home_leadnews_case_news, 6);
        sViewsWithIds.put(R.id.tv_home_leadnews_case_news_title, 7);
        sViewsWithIds.put(R.id.iv_home_leadnews_case_news_image, 8);
        sViewsWithIds.put(R.id.loading_home_cases, 9);
        sViewsWithIds.put(R.id.ll_home_leadnews_news, 10);
        sViewsWithIds.put(R.id.tv_home_leadnews_news_title, 11);
        sViewsWithIds.put(R.id.iv_home_leadnews_news_image, 12);
        sViewsWithIds.put(R.id.loading_home_news, 13);
        sViewsWithIds.put(R.id.loading_home_policy, 14);
    }

    @NonNull
    private final NestedScrollView mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentHomeLeadnewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length: one slot for the root plus the 14 ids in the static block, so
        // adding or removing an id means changing this count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentHomeLeadnewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, so onFieldChange is never consulted; each cast
        // must match the view's type in the layout or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (MultiImageView) bindings[4]
            , (ProgressBar) bindings[5]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (ImageView) bindings[8]
            , (ProgressBar) bindings[9]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[11]
            , (ImageView) bindings[12]
            , (ProgressBar) bindings[13]
            , (ProgressBar) bindings[14]);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later DataBindingUtil lookup on that view returns
        // it instead of binding again.
        setRootTag(root);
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
            mDirtyFlags = 0;
        }
    }
}
