/*
 * Gives typed access to the list footer layout. The inflate overloads build the view tree and its
 * binding together, while bind attaches a binding to a view already inflated from that layout. The
 * overloads without a component pass DataBindingUtil's default component, so every path ends in
 * one of two lookups keyed by R.layout.item_foot.
 */
package lenovo.com.invoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lenovo.com.invoice.R;

/**
 * Binding for R.layout.item_foot, the list footer: one TextView tvFoot, no variables.
 */
public abstract class ItemFootBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFoot;

  protected ItemFootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFoot = tvFoot;
  }

  @NonNull
  public static ItemFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root. When it is false, root only
    // supplies the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFootBinding>inflateInternal(inflater, R.layout.item_foot, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching. The caller must add the footer view itself,
    // and its layout params come only from the layout.
    return ViewDataBinding.<ItemFootBinding>inflateInternal(inflater, R.layout.item_foot, null, false, component);
  }

  public static ItemFootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFootBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_foot, since the lookup picks the binding
    // class by that layout id.
    return (ItemFootBinding)bind(component, view, R.layout.item_foot);
  }
}
