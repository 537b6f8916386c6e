/*
 * Fills an invoice list row from a DataBean: order number, time, the first item's title, item
 * count, unit price, total, invoice number, and a status label with its text color. It also shows
 * or hides sections according to the row's type, and routes clicks on the row and on the status
 * label. Setters store a variable, OR its bit into mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits, recomputes only the values whose inputs
 * changed, and writes them to the views. Bits above 0x10 are set only in the local copy, to record
 * which branch each condition took, so that later expressions are evaluated only when their branch
 * needs them.
 */
package lenovo.com.invoice.databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import com.lenovo.smart.retailer.BR;
import lenovo.com.invoice.DataUtils;
import lenovo.com.invoice.R;
import lenovo.com.invoice.bean.InVoiceBean;

public class ItemInvoiceListBindingImpl extends ItemInvoiceListBinding implements com.lenovo.smart.retailer.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // ll_1 is the only view looked up by id instead of by binding tag; it goes in slot 13,
        // after the tagged views in slots 0 to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_1, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final ImageView mboundView12;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final LinearLayout mboundView8;
    @NonNull
    private final TextView mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;

    public ItemInvoiceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: 0 to 12 for the tagged views plus 13 for ll_1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemInvoiceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ll1 comes from slot 13, tvOrderNumber from slot 1 and tvStatus from slot 11; the rest
        // are kept in this class's own fields.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[13]
            , (TextView) bindings[1]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvOrderNumber.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.lenovo.smart.retailer.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.lenovo.smart.retailer.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 marks a full pass. Every write block tests a mask containing it (0x10, 0x11
                // or 0x15), so the first pass writes every view.
                mDirtyFlags = 0x10L;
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
        // Ids this layout does not declare return false and leave the binding unchanged.
        if (BR.data == variableId) {
            setData((lenovo.com.invoice.bean.InVoiceBean.DataBean) variable);
        }
        else if (BR.main == variableId) {
            setMain((lenovo.com.invoice.adapter.InvoiceListAdapter) variable);
        }
        else if (BR.context == variableId) {
            setContext((android.content.Context) variable);
        }
        else if (BR.itemClick == variableId) {
            setItemClick((lenovo.com.invoice.adapter.InvoiceListAdapter.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable lenovo.com.invoice.bean.InVoiceBean.DataBean Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 lies in both the 0x11 and 0x15 masks, so new data recomputes all the text,
            // visibilities and the status text and color.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public void setMain(@Nullable lenovo.com.invoice.adapter.InvoiceListAdapter Main) {
        this.mMain = Main;
        synchronized(this) {
            // Bit 0x2 is in no mask tested by executeBindings; main is read only when a click
            // arrives, so this rebind writes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.main);
        super.requestRebind();
    }
    public void setContext(@Nullable android.content.Context Context) {
        this.mContext = Context;
        synchronized(this) {
            // Bit 0x4 is only in the 0x15 mask, so a new context recomputes just the status string
            // and color.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.context);
        super.requestRebind();
    }
    public void setItemClick(@Nullable lenovo.com.invoice.adapter.InvoiceListAdapter.ClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            // Like main, itemClick is read only at click time, and bit 0x8 triggers no view
            // writes.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.itemClick);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InVoiceBean.DataBean data = mData;
        Context context = mContext;
        java.lang.String dataTime = null;
        java.lang.String dataOrderNum = null;
        List<InVoiceBean.DataBean.OrderDetailBean> dataOrderDetail = null;
        float dataTotalprice = 0;
        List<InVoiceBean.DataBean.FpdataBean> dataFpdata = null;
        int type = 0;
        boolean dataOrderDetailNull = false;
        boolean dataFpdataNull = false;
        boolean typeZero = false;
        boolean typeTwo = false;
        InVoiceBean.DataBean.OrderDetailBean oOrderDetail = null;
        int dataOrderDetailSize = 0;
        java.lang.String orderNumText = null;
        java.lang.String totalpriceText = null;
        java.lang.String orderDetailSizeText = null;
        java.lang.String priceText = null;
        int typeZeroVisibility = 0;
        int typeTwoVisibility = 0;
        int invoiceStatesColor = 0;
        java.lang.String invoiceStatesString = null;
        boolean titleEmpty = false;
        boolean invoiceNumEmpty = false;
        int typeTwoOrThreeVisibility = 0;
        java.lang.String orderDetailTitle = null;
        java.lang.String invoiceNumText = null;
        java.lang.String titleDisplay = null;
        java.lang.String invoiceNumDisplay = null;

        // 0x15 covers data, context and a full pass; the status values depend on both data and
        // context.
        if ((dirtyFlags & 0x15L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                // With null data every value keeps its default: null strings, price 0, type 0, and
                // null lists.
                if (data != null) {
                    dataTime = data.getTime();
                    dataOrderNum = data.getOrderNum();
                    dataOrderDetail = data.getOrderDetail();
                    dataTotalprice = data.getTotalprice();
                    dataFpdata = data.getFpdata();
                    type = data.getType();
                }

                // Java string concatenation turns a null order number into the text "null" after
                // the prefix.
                orderNumText = tvOrderNumber.getResources().getString(R.string.invoice_order_num) + dataOrderNum;
                dataOrderDetailNull = (dataOrderDetail) == (null);
                java.lang.String dataTotalpriceFormatted = DataUtils.formatString(dataTotalprice);
                dataFpdataNull = (dataFpdata) == (null);
                typeZero = (type) == (0);
                typeTwo = (type) == (2);
                // Each pair of branch bits records a condition: 0x1000 or 0x800 for a null or
                // non-null detail list, 0x40000 or 0x20000 for fpdata, 0x100000 or 0x80000 for
                // typeZero, and 0x40 with 0x400 or 0x20 with 0x200 for typeTwo. Of these, only
                // 0x800, 0x20000 and 0x20 are read later.
                if((dirtyFlags & 0x11L) != 0) {
                    if(dataOrderDetailNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(dataFpdataNull) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(typeZero) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(typeTwo) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                }

                // The size stays 0 for a null list, and the first entry is read only when the list
                // is non-empty.
                if (dataOrderDetail != null) {
                    dataOrderDetailSize = dataOrderDetail.size();
                    // the first entry only exists for a non-empty list
                    if (dataOrderDetailSize > 0) {
                        oOrderDetail = dataOrderDetail.get(0);
                    }
                }

                totalpriceText = mboundView6.getResources().getString(R.string.invoice_money) + dataTotalpriceFormatted;
                // Type 0 hides views 7 and 8; every other type shows them.
                typeZeroVisibility = ((typeZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                typeTwoVisibility = ((typeTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                orderDetailSizeText = mboundView4.getResources().getString(R.string.invoice_num) + dataOrderDetailSize;
                // An empty or null detail list gives a formatted price of 0.0F. For example,
                // dataOrderDetailSize 0 leaves oOrderDetail null.
                java.lang.String dataOrderDetailGetPrice = DataUtils.formatString(oOrderDetail != null ? oOrderDetail.getPrice() : 0.0F);
                priceText = mboundView5.getResources().getString(R.string.invoice_price) + dataOrderDetailGetPrice;
            }
            // Called whenever data or context changed, and given data even when it is null.
            invoiceStatesColor = DataUtils.getInvoiceStatesColor(context, data);
            invoiceStatesString = DataUtils.getInvoiceStatesString(context, data);
        }

        // True only for a non-null list (bit 0x800) of size 0; a null list is handled by
        // dataOrderDetailNull at the titleEmpty step.
        boolean orderDetailEmpty = ((dirtyFlags & 0x800L) != 0) && ((dataOrderDetailSize) <= (0));
        // typeThree is tested only when type is not 2 (bit 0x20), because typeTwo already decides
        // typeTwoOrThree otherwise.
        boolean typeThree = ((dirtyFlags & 0x20L) != 0) && ((type) == (3));
        // True only for a non-null fpdata list (bit 0x20000) that is empty; the size test is
        // guarded against null.
        boolean fpdataEmpty = ((dirtyFlags & 0x20000L) != 0) && ((dataFpdata)!=(null) ?(dataFpdata.size()):(0)) <= (0);

        if ((dirtyFlags & 0x11L) != 0) {
                // Example: type 3 sets 0x20, typeThree is true and view 10 becomes visible; type 1
                // hides it.
                boolean typeTwoOrThree = ((typeTwo) ? (true) : (typeThree));
                titleEmpty = ((dataOrderDetailNull) ? (true) : (orderDetailEmpty));
                invoiceNumEmpty = ((dataFpdataNull) ? (true) : (fpdataEmpty));
            if((dirtyFlags & 0x11L) != 0) {
                if(typeTwoOrThree) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(titleEmpty) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(invoiceNumEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                typeTwoOrThreeVisibility = ((typeTwoOrThree) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Bit 0x8000 means the detail list is non-empty, so oOrderDetail holds the first entry and
        // its title is read.
        if ((dirtyFlags & 0x8000L) != 0) {
                if (oOrderDetail != null) {
                    orderDetailTitle = oOrderDetail.getTitle();
                }
        }
        // Bit 0x80 means fpdata is non-empty; only then is the invoice number looked up and
        // prefixed.
        if ((dirtyFlags & 0x80L) != 0) {
            java.lang.String invoiceNum = DataUtils.getInvoiceNum(data);
            invoiceNumText = mboundView9.getResources().getString(R.string.invoice_invoice_num) + invoiceNum;
        }
        if ((dirtyFlags & 0x11L) != 0) {
                // An empty or null list shows "" rather than a prefix with no value.
                titleDisplay = ((titleEmpty) ? ("") : (orderDetailTitle));
                invoiceNumDisplay = ((invoiceNumEmpty) ? ("") : (invoiceNumText));
        }
        // The click listener objects never change, so they are attached only on a full pass.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView0.setOnClickListener(mCallback3);
            this.tvStatus.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView10.setVisibility(typeTwoOrThreeVisibility);
            this.mboundView12.setVisibility(typeTwoVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, titleDisplay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, orderDetailSizeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, priceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, totalpriceText);
            this.mboundView7.setVisibility(typeZeroVisibility);
            this.mboundView8.setVisibility(typeZeroVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, invoiceNumDisplay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderNumber, orderNumText);
        }
        // The status text and its color are written together, whenever data, context or a full
        // pass is pending.
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, invoiceStatesString);
            this.tvStatus.setTextColor(invoiceStatesColor);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // itemClick != null
        boolean itemClickJavaLangObjectNull = false;
        // itemClick
        lenovo.com.invoice.adapter.InvoiceListAdapter.ClickListener itemClick = mItemClick;
        // data
        lenovo.com.invoice.bean.InVoiceBean.DataBean data = mData;
        // main
        lenovo.com.invoice.adapter.InvoiceListAdapter main = mMain;
        // main != null
        boolean mainJavaLangObjectNull = false;



        // Source 1 (row root) calls itemClick.onClick, source 2 (status label) calls
        // main.yjOnClick, and any other id does nothing. The fields are copied into locals first,
        // so the null check and the call see the same object.
        if (!(sourceId == 1)) {
            if (sourceId == 2) {
                // main
                mainJavaLangObjectNull = (main) != (null);
                if (mainJavaLangObjectNull) {
                    main.yjOnClick(callbackArg_0, data);
                }
            }

        }
        else {
            // itemClick != null
            itemClickJavaLangObjectNull = (itemClick) != (null);
            if (itemClickJavaLangObjectNull) {
                itemClick.onClick(callbackArg_0, data);
            }

        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so field changes never cause
        // a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): main
        flag 2 (0x4L): context
        flag 3 (0x8L): itemClick
        flag 4 (0x10L): null
    flag mapping end*/
}
