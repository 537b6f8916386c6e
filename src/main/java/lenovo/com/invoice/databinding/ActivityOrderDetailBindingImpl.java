/*
 * Binds one invoice order and its screen. The static table gives eighteen ids the slots 1 to 18.
 * The first twelve become the base class fields, and the last six are kept privately for values
 * only this class writes. setData marks the binding dirty and requests a rebind; executeBindings
 * then writes the order's texts and the reopen visibility, while setMain only stores the screen
 * for the click listener.
 */
package lenovo.com.invoice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.smart.retailer.BR;

import lenovo.com.invoice.DataUtils;
import lenovo.com.invoice.OrderDetailActivity;
import lenovo.com.invoice.R;
import lenovo.com.invoice.bean.InVoiceBean;
import lenovo.com.invoice.view.StepHorizontalView;

/**
 * Binding of activity_order_detail: the root is slot 0, every view the slot sViewsWithIds gives
 * it. The order's state, number, time, total and invoice title are bound from data; the reopen
 * part shows for reopened orders (type 3); the delivery button calls main.jumpDeliveryAdd().
 */
public class ActivityOrderDetailBindingImpl extends ActivityOrderDetailBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Order matters: slots 1 to 12 must line up with the base constructor's parameters, and
        // slots 13 to 18 with the private fields below.
        int[] ids = {R.id.ll_main_left, R.id.tv_main_left_txt, R.id.tv_main_title, R.id.tv_main_right,
                R.id.tv_invoice_todo, R.id.recycler_order, R.id.recycler_express, R.id.tv_fp_num, R.id.step_view,
                R.id.ll_addressee, R.id.ll_ed_addressee, R.id.iv_finish, R.id.tv_detail_order_num,
                R.id.tv_detail_time, R.id.tv_detail_total, R.id.tv_detail_title, R.id.tv_detail_tax,
                R.id.ll_detail_reopen};
        for (int i = 0; i < ids.length; i++) sViewsWithIds.put(ids[i], i + 1);
    }

    /**
     * Reached by slot only here; they are not exposed on the base class.
     */
    private final TextView orderNum, time, total, title, tax;
    private final View reopen;
    /**
     * All bits are set, so hasPendingBindings is true before the first bind.
     */
    private long mDirtyFlags = -1L;

    public ActivityOrderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root plus the eighteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private ActivityOrderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, 0, (LinearLayout) b[1], (TextView) b[2], (TextView) b[3], (TextView) b[4],
                (TextView) b[5], (RecyclerView) b[6], (RecyclerView) b[7], (TextView) b[8],
                (StepHorizontalView) b[9], (LinearLayout) b[10], (TextView) b[11], (ImageView) b[12]);
        orderNum = (TextView) b[13];
        time = (TextView) b[14];
        total = (TextView) b[15];
        title = (TextView) b[16];
        tax = (TextView) b[17];
        // Typed as View because only its visibility is set.
        reopen = (View) b[18];
        ((View) b[0]).setTag(null);
        // mMain is read when the click happens. The listener does nothing until setMain supplies a
        // screen and works from then on.
        llEdAddressee.setOnClickListener(v -> {
            if (mMain != null) mMain.jumpDeliveryAdd();
        });
        setRootTag(root);
        // Schedules the first bind, which writes nothing while data is null.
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
        if (BR.data == variableId) {
            setData((InVoiceBean.DataBean) variable);
        } else if (BR.main == variableId) {
            setMain((OrderDetailActivity) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setData(@Nullable InVoiceBean.DataBean data) {
        mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setMain(@Nullable OrderDetailActivity main) {
        // No dirty bit or rebind is needed, since no text depends on main.
        mMain = main;
        notifyPropertyChanged(BR.main);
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
        InVoiceBean.DataBean data = mData;
        // Without data the views keep whatever they showed.
        if (data == null) return;
        android.content.Context context = getRoot().getContext();
        // The state text comes from DataUtils.showInvoice for the order's type.
        tvInvoiceTodo.setText(DataUtils.showInvoice(context, data.getType()));
        orderNum.setText(context.getString(R.string.invoice_order_num) + data.getOrderNum());
        time.setText(data.getTime());
        // Each text is a string resource label followed by its value; here the total is formatted
        // by DataUtils.formatString.
        total.setText(context.getString(R.string.invoice_money) + DataUtils.formatString(data.getTotalprice()));
        InVoiceBean.DataBean.InvoicedataBean invoice = data.getInvoicedata();
        // With no invoicedata, null goes to DataUtils.formatNullString for both title and tax.
        title.setText(context.getString(R.string.invoice_title_label) + DataUtils.formatNullString(context, invoice == null ? null : invoice.getTitle()));
        tax.setText(context.getString(R.string.invoice_tax_label) + DataUtils.formatNullString(context, invoice == null ? null : invoice.getNumber()));
        // Only type 3 shows the reopen part; type 1 or 2 hides it and frees its space.
        reopen.setVisibility(data.getType() == 3 ? View.VISIBLE : View.GONE);
    }
}
