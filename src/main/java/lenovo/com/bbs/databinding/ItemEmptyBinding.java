/*
 * Declares the view binding for the item_empty layout and exposes its LinearLayout as llDataNull.
 * Every inflate and bind overload ends in a ViewDataBinding helper keyed by R.layout.item_empty.
 * The overloads without a component argument pass DataBindingUtil's default component.
 */
package lenovo.com.bbs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lenovo.com.bbs.R;

public abstract class ItemEmptyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDataNull;

  protected ItemEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llDataNull) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once from the view the concrete subclass found, and final after that.
    this.llDataNull = llDataNull;
  }

  @NonNull
  public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEmptyBinding>inflateInternal(inflater, R.layout.item_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is not attached, and its root gets no layout params from a
    // parent.
    return ViewDataBinding.<ItemEmptyBinding>inflateInternal(inflater, R.layout.item_empty, null, false, component);
  }

  @NonNull
  public static ItemEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general ViewDataBinding result, so the view must come from the item_empty layout
    // for the cast to hold.
    return (ItemEmptyBinding)bind(component, view, R.layout.item_empty);
  }
}
