/*
 * Declares the views of the delivery and reapply form, together with the one bindable value,
 * mData, that fills it. The subclass builds the view array and implements setData; this class only
 * casts each slot to its field. In ActivityDeliveryAddressBindingImpl only the text entries are
 * filled from the data. The header, radio buttons and commit button are left for callers to wire
 * up.
 */
package lenovo.com.invoice.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import lenovo.com.invoice.bean.InVoiceBean;

/**
 * Binding of activity_delivery_address: the reapply form, filled from the reapply data (variable
 * data).
 */
public abstract class ActivityDeliveryAddressBinding extends ViewDataBinding {
    /**
     * Every field is set once in the constructor and is never reassigned.
     */
    @NonNull
    public final LinearLayout llMainLeft;
    @NonNull
    public final TextView tvMainTitle;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton radioBtDian;
    @NonNull
    public final RadioButton radioBtZhi;
    @NonNull
    public final RadioButton radioBtZeng;
    @NonNull
    public final Button btCommit;
    @NonNull
    public final EditText etOddNum;
    @NonNull
    public final EditText etOddCompany;
    @NonNull
    public final EditText etInvoiceTitle;
    @NonNull
    public final EditText etInvoiceBank;
    @NonNull
    public final EditText etInvoiceBankNum;
    @NonNull
    public final EditText etInvoiceAddress;
    @NonNull
    public final EditText etInvoiceMobile;
    @NonNull
    public final EditText etInvoiceNaNum;
    @NonNull
    public final EditText etReaddressPerson;
    @NonNull
    public final EditText etReMobile;
    @NonNull
    public final EditText etReaddress;
    @NonNull
    public final EditText etReBeizhu;

    /**
     * Read by the subclass when binding and set through setData, not directly.
     */
    @Bindable
    protected InVoiceBean.DataBean.ReapplyInvoiceDataBean mData;

    /**
     * views must hold at least 19 entries in exactly this order, with views[0] as llMainLeft and
     * views[18] as etReBeizhu. A view of another type in a slot throws ClassCastException, and a
     * shorter array throws ArrayIndexOutOfBoundsException.
     */
    protected ActivityDeliveryAddressBinding(Object _bindingComponent, View _root, int _localFieldCount, View[] views) {
        super(_bindingComponent, _root, _localFieldCount);
        llMainLeft = (LinearLayout) views[0];
        tvMainTitle = (TextView) views[1];
        radioGroup = (RadioGroup) views[2];
        radioBtDian = (RadioButton) views[3];
        radioBtZhi = (RadioButton) views[4];
        radioBtZeng = (RadioButton) views[5];
        btCommit = (Button) views[6];
        etOddNum = (EditText) views[7];
        etOddCompany = (EditText) views[8];
        etInvoiceTitle = (EditText) views[9];
        etInvoiceBank = (EditText) views[10];
        etInvoiceBankNum = (EditText) views[11];
        etInvoiceAddress = (EditText) views[12];
        etInvoiceMobile = (EditText) views[13];
        etInvoiceNaNum = (EditText) views[14];
        etReaddressPerson = (EditText) views[15];
        etReMobile = (EditText) views[16];
        etReaddress = (EditText) views[17];
        etReBeizhu = (EditText) views[18];
    }

    /**
     * Accepts null; the subclass then leaves the entries as they are.
     */
    public abstract void setData(@Nullable InVoiceBean.DataBean.ReapplyInvoiceDataBean data);
}
