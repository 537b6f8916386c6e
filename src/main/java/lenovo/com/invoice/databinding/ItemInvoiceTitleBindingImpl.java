/*
 * Shows a title DataBean's title in the first TextView and sends clicks on the second TextView to
 * the click listener, together with the current data. Setters OR a bit into mDirtyFlags and
 * request a rebind; executeBindings snapshots and clears the bits, then writes the title when data
 * changed and attaches the listener on a full pass.
 */
package lenovo.com.invoice.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lenovo.smart.retailer.BR;

public class ItemInvoiceTitleBindingImpl extends ItemInvoiceTitleBinding implements com.lenovo.smart.retailer.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ItemInvoiceTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views fill slots 0 to 2; no views are looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemInvoiceTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.lenovo.smart.retailer.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-pass bit, present in both masks that executeBindings tests.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Unknown ids return false and change nothing.
        if (BR.click == variableId) {
            setClick((lenovo.com.invoice.adapter.InvoiceTitleAdapter.ClickListener) variable);
        }
        else if (BR.data == variableId) {
            setData((lenovo.com.invoice.bean.InvoiceTitleBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable lenovo.com.invoice.adapter.InvoiceTitleAdapter.ClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 is in neither the 0x6 nor the 0x4 mask, so a new listener writes no view; it
            // is read when the click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    public void setData(@Nullable lenovo.com.invoice.bean.InvoiceTitleBean.DataBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the field under the lock lets setters that run during this pass schedule
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        lenovo.com.invoice.adapter.InvoiceTitleAdapter.ClickListener click = mClick;
        lenovo.com.invoice.bean.InvoiceTitleBean.DataBean data = mData;

        // 0x6 covers new data or a full pass; null data leaves the title null.
        if ((dirtyFlags & 0x6L) != 0) {
                if(data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
        }
        // The callback object never changes, so it is attached only on a full pass.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        lenovo.com.invoice.adapter.InvoiceTitleAdapter.ClickListener click = mClick;
        // data
        lenovo.com.invoice.bean.InvoiceTitleBean.DataBean data = mData;


        // click != null
        clickJavaLangObjectNull = (click) != (null);
        // The listener and data are copied into locals first, so the null check and the call see
        // the same objects; with no listener the click is ignored.
        if (clickJavaLangObjectNull) {




            click.onClick(callbackArg_0, data);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
