/*
 * Lists OrderDetailBean product lines with the item_product layout, setting each line as the
 * binding's data. The lines are copied into the adapter's observable list at construction, and
 * only changes made through getItems redraw rows.
 */
package lenovo.com.invoice.adapter;

import android.content.Context;

import java.util.List;

import lenovo.com.invoice.R;
import lenovo.com.invoice.bean.InVoiceBean;
import lenovo.com.invoice.databinding.ItemProductBinding;

public class OrderProductAdapter extends BaseBindingAdapter<InVoiceBean.DataBean.OrderDetailBean, ItemProductBinding> {

    public OrderProductAdapter(Context context, List<InVoiceBean.DataBean.OrderDetailBean> beanList) {
        super(context);
        items.addAll(beanList);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_product;
    }

    @Override
    protected void onBindItem(ItemProductBinding binding, InVoiceBean.DataBean.OrderDetailBean bean) {
        binding.setData(bean);
        binding.executePendingBindings();
    }
}
