/*
 * Describes an invoice list row: three views found by id, and four bindable variables (an adapter,
 * a Context, the row's DataBean and a click listener). The variables are held in protected fields,
 * and their setters are abstract so the subclass can mark dirty bits and request a rebind. Each
 * getter returns the last value stored, or null before any setter call. Every static inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or bind with the item_invoice_list layout
 * id, and the overloads without a component pass DataBindingUtil's default component.
 */
package lenovo.com.invoice.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lenovo.com.invoice.R;
import lenovo.com.invoice.adapter.InvoiceListAdapter;
import lenovo.com.invoice.bean.InVoiceBean;

public abstract class ItemInvoiceListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvStatus;

  @Bindable
  protected InvoiceListAdapter mMain;

  @Bindable
  protected Context mContext;

  @Bindable
  protected InVoiceBean.DataBean mData;

  @Bindable
  protected InvoiceListAdapter.ClickListener mItemClick;

  /**
   * The views arrive already cast by the subclass from its mapped view array; this constructor
   * only stores them in the final fields.
   */
  protected ItemInvoiceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ll1, TextView tvOrderNumber, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ll1 = ll1;
    this.tvOrderNumber = tvOrderNumber;
    this.tvStatus = tvStatus;
  }

  public abstract void setMain(@Nullable InvoiceListAdapter main);

  @Nullable
  public InvoiceListAdapter getMain() {
    return mMain;
  }

  public abstract void setContext(@Nullable Context context);

  @Nullable
  public Context getContext() {
    return mContext;
  }

  public abstract void setData(@Nullable InVoiceBean.DataBean data);

  @Nullable
  public InVoiceBean.DataBean getData() {
    return mData;
  }

  public abstract void setItemClick(@Nullable InvoiceListAdapter.ClickListener itemClick);

  @Nullable
  public InvoiceListAdapter.ClickListener getItemClick() {
    return mItemClick;
  }

  @NonNull
  public static ItemInvoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInvoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_invoice_list into root (attached only if attachToRoot is true)
    // and returns the binding created for that layout.
    return ViewDataBinding.<ItemInvoiceListBinding>inflateInternal(inflater, R.layout.item_invoice_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInvoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInvoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the view detached, so the caller must add it to
    // a parent itself.
    return ViewDataBinding.<ItemInvoiceListBinding>inflateInternal(inflater, R.layout.item_invoice_list, null, false, component);
  }

  public static ItemInvoiceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInvoiceListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_invoice_list, because bind builds
    // the binding class for the layout id it is given.
    return (ItemInvoiceListBinding)bind(component, view, R.layout.item_invoice_list);
  }
}
