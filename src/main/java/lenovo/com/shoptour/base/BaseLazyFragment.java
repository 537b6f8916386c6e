package lenovo.com.shoptour.base;

import androidx.databinding.ViewDataBinding;

/**
 * The shop tour's lazy fragment: the app's BaseLazyFragment (bindingView, initLayoutId, initData,
 * inVisibleLoad).
 */
public abstract class BaseLazyFragment<SV extends ViewDataBinding> extends com.lenovo.smart.retailer.base.BaseLazyFragment<SV> {
}
