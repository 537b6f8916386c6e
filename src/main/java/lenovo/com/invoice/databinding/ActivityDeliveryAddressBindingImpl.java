/*
 * Binds the delivery and reapply form to one reapply data object. mapBindings collects the root
 * and the nineteen views with ids into slots, and the private constructor hands slots 1 to 19 to
 * the base class. setData marks the binding dirty and asks for a rebind, and executeBindings then
 * copies twelve fields of the data into the text entries.
 */
package lenovo.com.invoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lenovo.smart.retailer.BR;

import java.util.Arrays;

import lenovo.com.invoice.R;
import lenovo.com.invoice.bean.InVoiceBean;

/**
 * Binding of activity_delivery_address: the root is slot 0, every view the slot sViewsWithIds
 * gives it (in the order of the base class's fields). Each entry field starts with the value the
 * reapply data holds for it.
 */
public class ActivityDeliveryAddressBindingImpl extends ActivityDeliveryAddressBinding {
    /**
     * This order is the order the base constructor reads; inserting an id shifts every later
     * field.
     */
    private static final int[] IDS = {R.id.ll_main_left, R.id.tv_main_title, R.id.radioGroup, R.id.radioBt_dian, R.id.radioBt_zhi, R.id.radioBt_zeng, R.id.bt_commit, R.id.et_odd_num, R.id.et_odd_company, R.id.et_invoice_title, R.id.et_invoice_bank, R.id.et_invoice_bank_num, R.id.et_invoice_address, R.id.et_invoice_mobile, R.id.et_invoice_na_num, R.id.et_readdress_person, R.id.et_re_mobile, R.id.et_readdress, R.id.et_re_beizhu};
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so ids start at 1: ll_main_left gets 1 and et_re_beizhu gets 19.
        for (int i = 0; i < IDS.length; i++) sViewsWithIds.put(IDS[i], i + 1);
    }

    /**
     * All bits are set, so a pending bind is reported before the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityDeliveryAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root plus the nineteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, IDS.length + 1, null, sViewsWithIds));
    }

    private ActivityDeliveryAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Dropping slot 0 makes views[0] the ll_main_left view the base class expects. Copying
        // into View[] fails if any slot is not a View.
        super(bindingComponent, root, 0, Arrays.copyOfRange(bindings, 1, bindings.length, View[].class));
        ((View) bindings[0]).setTag(null);
        // setRootTag ties this binding to the root after the tag DataBinderMapperImpl matched has
        // been cleared just above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the single variable.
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
        // Any other variable id is refused with false.
        if (BR.data != variableId) return false;
        setData((InVoiceBean.DataBean.ReapplyInvoiceDataBean) variable);
        return true;
    }

    @Override
    public void setData(@Nullable InVoiceBean.DataBean.ReapplyInvoiceDataBean data) {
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
        InVoiceBean.DataBean.ReapplyInvoiceDataBean data = mData;
        // With no data nothing is written, and the entries keep their text.
        if (data == null) return;
        etOddNum.setText(data.getREKDDH());
        etOddCompany.setText(data.getREKDMC());
        etInvoiceTitle.setText(data.getINVOICE_COMPANY_NAME());
        etInvoiceBank.setText(data.getINVOICE_COMPANY_BANK_NAME());
        etInvoiceBankNum.setText(data.getINVOICE_COMPANY_BANK_CODE());
        etInvoiceAddress.setText(data.getINVOICE_COMPANY_ADDRESS());
        etInvoiceMobile.setText(data.getINVOICE_COMPANY_TEL());
        etInvoiceNaNum.setText(data.getINVOICE_COMPANY_TAX());
        etReaddressPerson.setText(data.getINVOICE_NAME());
        etReMobile.setText(data.getINVOICE_TEL());
        etReaddress.setText(data.getINVOICE_ADDRESS());
        etReBeizhu.setText(data.getREBZ());
    }
}
