package lenovo.com.invoice.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_invoice_empty: the row a tab shows when it has no orders.
 */
public abstract class ItemInvoiceEmptyBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llDataNull;

    protected ItemInvoiceEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llDataNull) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llDataNull = llDataNull;
    }
}
