/*
 * Declares the data-binding contract for one product row of an order: mData holds the product
 * line, and the subclass's setData stores it and schedules a rebind.
 */
package lenovo.com.invoice.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import lenovo.com.invoice.bean.InVoiceBean;

/**
 * Binding of item_product: one product line of an order (variable data).
 */
public abstract class ItemProductBinding extends ViewDataBinding {
    @Bindable
    protected InVoiceBean.DataBean.OrderDetailBean mData;

    protected ItemProductBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable InVoiceBean.DataBean.OrderDetailBean data);
}
