/*
 * Fills one product row. The constructor takes the title, price and count TextViews out of the
 * mapped bindings, setData stores the order line and requests a rebind, and executeBindings writes
 * the texts when the framework runs it. A single dirty bit in mDirtyFlags, guarded by
 * synchronized(this), tracks whether that pass is still due.
 */
package lenovo.com.invoice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lenovo.smart.retailer.BR;

import lenovo.com.invoice.DataUtils;
import lenovo.com.invoice.R;
import lenovo.com.invoice.bean.InVoiceBean;

/**
 * Binding of item_product: the root is slot 0; the product's name, unit price and quantity are
 * the slots sViewsWithIds gives them.
 */
public class ItemProductBindingImpl extends ItemProductBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_product_title, 1);
        sViewsWithIds.put(R.id.tv_product_price, 2);
        sViewsWithIds.put(R.id.tv_product_num, 3);
    }

    private final TextView title, price, num;
    private long mDirtyFlags = -1L;

    public ItemProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, plus the three TextViews at the indices sViewsWithIds gives
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        title = (TextView) bindings[1];
        price = (TextView) bindings[2];
        num = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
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
        // Any other variable id is refused with false and leaves mData unchanged.
        if (BR.data != variableId) return false;
        setData((InVoiceBean.DataBean.OrderDetailBean) variable);
        return true;
    }

    @Override
    public void setData(@Nullable InVoiceBean.DataBean.OrderDetailBean data) {
        mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before mData is read, so a setData racing with this pass sets the bit again
            // and forces another pass.
            mDirtyFlags = 0;
        }
        InVoiceBean.DataBean.OrderDetailBean data = mData;
        // With no order line, the method returns before touching the views, so they keep whatever
        // text an earlier bind left in them.
        if (data == null) return;
        title.setText(data.getTitle());
        // Price reads as the price label followed by DataUtils.formatString of the raw price. The
        // count is its label plus getNum, with no formatting.
        price.setText(price.getResources().getString(R.string.invoice_price) + DataUtils.formatString(data.getPrice()));
        num.setText(num.getResources().getString(R.string.invoice_num) + data.getNum());
    }
}
