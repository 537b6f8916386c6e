/*
 * mapBindings walks the root's view tree once and fills a seven-slot array using sViewsWithIds.
 * The private constructor casts those slots into the parent's view fields. There are no variables
 * or observed fields, so mDirtyFlags only marks that a rebind is pending, and executeBindings
 * clears it without touching any view.
 */
package com.lenovo.baiducore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.lenovo.baiducore.R;
import com.lenovo.baiducore.view.UpDownImageView;

/**
 * The layout binds no expressions: the root is slot 0 and the six views with ids take slots 1-6.
 */
public class ActivityMapChoosePlaceMainBindingImpl extends ActivityMapChoosePlaceMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapview, 1);
        sViewsWithIds.put(R.id.ll_search_map, 2);
        sViewsWithIds.put(R.id.et_map_search, 3);
        sViewsWithIds.put(R.id.tv_map_cancel, 4);
        sViewsWithIds.put(R.id.iv_map_arrow, 5);
        sViewsWithIds.put(R.id.poi_list, 6);
    }

    public ActivityMapChoosePlaceMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root plus the six ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMapChoosePlaceMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (EditText) bindings[3]
            , (UpDownImageView) bindings[5]
            , (LinearLayout) bindings[2]
            , (MapView) bindings[1]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so a later bind of the same view can find it.
        setRootTag(root);
        // Sets the pending flag and requests a rebind; executeBindings then clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough with no variables; any nonzero value makes hasPendingBindings
                // report true.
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
        // Accepts any variable id and ignores the value, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then resets it to 1, because
     * field initializers run right after the super call returns.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
