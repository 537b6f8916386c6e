/*
 * Describes a title row with two bindable variables, a title DataBean and a click listener, and no
 * views exposed as fields. The setters are abstract so the subclass can mark dirty bits, and each
 * getter returns the last stored value, or null before any setter call. Every static inflate and
 * bind overload ends in inflateInternal or bind with the item_invoice_title layout id, and the
 * overloads without a component pass the default component.
 */
package lenovo.com.invoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lenovo.com.invoice.R;
import lenovo.com.invoice.adapter.InvoiceTitleAdapter;
import lenovo.com.invoice.bean.InvoiceTitleBean;

public abstract class ItemInvoiceTitleBinding extends ViewDataBinding {
  @Bindable
  protected InvoiceTitleBean.DataBean mData;

  @Bindable
  protected InvoiceTitleAdapter.ClickListener mClick;

  /**
   * No views are passed up, because the layout exposes none by id.
   */
  protected ItemInvoiceTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable InvoiceTitleBean.DataBean data);

  @Nullable
  public InvoiceTitleBean.DataBean getData() {
    return mData;
  }

  public abstract void setClick(@Nullable InvoiceTitleAdapter.ClickListener click);

  @Nullable
  public InvoiceTitleAdapter.ClickListener getClick() {
    return mClick;
  }

  @NonNull
  public static ItemInvoiceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInvoiceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_invoice_title under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ItemInvoiceTitleBinding>inflateInternal(inflater, R.layout.item_invoice_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInvoiceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInvoiceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the view detached, to be added by the caller.
    return ViewDataBinding.<ItemInvoiceTitleBinding>inflateInternal(inflater, R.layout.item_invoice_title, null, false, component);
  }

  public static ItemInvoiceTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInvoiceTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_invoice_title.
    return (ItemInvoiceTitleBinding)bind(component, view, R.layout.item_invoice_title);
  }
}
