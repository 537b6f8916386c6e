/*
 * Binds one express row. mapBindings fills five slots, and the constructor keeps slots 1 to 4 as
 * text views. Each setData marks the binding dirty and requests a rebind, after which
 * executeBindings writes every text.
 */
package lenovo.com.invoice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lenovo.smart.retailer.BR;

import lenovo.com.invoice.R;
import lenovo.com.invoice.bean.InVoiceBean;

/**
 * Binding of item_express: the root is slot 0, the four texts the slots sViewsWithIds gives them; each
 * shows its label and the parcel's company, express number, time and invoice number.
 */
public class ItemExpressBindingImpl extends ItemExpressBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the four ids take slots 1 to 4.
        sViewsWithIds.put(R.id.tv_express_company, 1);
        sViewsWithIds.put(R.id.tv_express_num, 2);
        sViewsWithIds.put(R.id.tv_express_time, 3);
        sViewsWithIds.put(R.id.tv_express_fp, 4);
    }

    private final TextView company, number, time, invoiceNumber;
    /**
     * All bits are set, so a bind is pending before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemExpressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root and four texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemExpressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        company = (TextView) bindings[1];
        number = (TextView) bindings[2];
        time = (TextView) bindings[3];
        invoiceNumber = (TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        // setRootTag ties this binding to the root after the layout tag matched by
        // DataBinderMapperImpl has been cleared just above.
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
        // Returns false for any other variable id.
        if (BR.data != variableId) return false;
        setData((InVoiceBean.DataBean.FpdataBean) variable);
        return true;
    }

    @Override
    public void setData(@Nullable InVoiceBean.DataBean.FpdataBean data) {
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
            // Cleared before mData is read, so a setData during this pass schedules another.
            mDirtyFlags = 0;
        }
        // Unlike the screen bindings, null data does not skip the pass: each text is reset to its
        // label alone.
        InVoiceBean.DataBean.FpdataBean data = mData;
        // Labels are read from each view's resources, so a KDMC of "ABC" appears right after the
        // company label.
        company.setText(company.getResources().getString(R.string.invoice_express_company) + (data == null ? "" : data.getKDMC()));
        number.setText(number.getResources().getString(R.string.invoice_express_num) + (data == null ? "" : data.getKDDH()));
        time.setText(time.getResources().getString(R.string.invoice_express_time) + (data == null ? "" : data.getKDSJ()));
        invoiceNumber.setText(invoiceNumber.getResources().getString(R.string.invoice_invoice_num) + (data == null ? "" : data.getFPHM()));
    }
}
