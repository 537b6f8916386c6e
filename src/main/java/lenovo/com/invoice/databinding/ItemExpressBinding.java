/*
 * Holds one parcel for an express list row; the subclass implements setData and writes the texts.
 */
package lenovo.com.invoice.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import lenovo.com.invoice.bean.InVoiceBean;

/**
 * Binding of item_express: one express parcel of an invoice (variable data).
 */
public abstract class ItemExpressBinding extends ViewDataBinding {
    /**
     * Set only through setData, which also requests a rebind.
     */
    @Bindable
    protected InVoiceBean.DataBean.FpdataBean mData;

    protected ItemExpressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable InVoiceBean.DataBean.FpdataBean data);
}
