/*
 * Lists invoice title entries with the item_invoice_title layout. Each binding gets the entry and
 * the click listener given at construction, so the layout can route taps to ClickListener with the
 * tapped entry. The entries are copied into the adapter's own observable list when it is built.
 */
package lenovo.com.invoice.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import lenovo.com.invoice.R;
import lenovo.com.invoice.bean.InvoiceTitleBean;
import lenovo.com.invoice.databinding.ItemInvoiceTitleBinding;

public class InvoiceTitleAdapter extends BaseBindingAdapter<InvoiceTitleBean.DataBean, ItemInvoiceTitleBinding> {

    private ClickListener clickListener;

    public InvoiceTitleAdapter(Context context, List<InvoiceTitleBean.DataBean> beanList,ClickListener clickListener) {
        super(context);
        items.addAll(beanList);
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_invoice_title;
    }

    @Override
    protected void onBindItem(ItemInvoiceTitleBinding binding, InvoiceTitleBean.DataBean bean) {
        binding.setData(bean);
        binding.setClick(clickListener);
        binding.executePendingBindings();
    }

    public interface ClickListener{
        void onClick(View view,InvoiceTitleBean.DataBean dataBean);

    }

}
