/*
 * Lists FpdataBean entries with the item_express layout, setting each entry as the binding's data
 * and binding it at once. The entries are copied into the adapter's own observable list when it is
 * built, so later changes to the caller's list are not shown.
 */
package lenovo.com.invoice.adapter;

import android.content.Context;

import java.util.List;

import lenovo.com.invoice.R;
import lenovo.com.invoice.bean.InVoiceBean;
import lenovo.com.invoice.databinding.ItemExpressBinding;

public class ExpressAdapter extends BaseBindingAdapter<InVoiceBean.DataBean.FpdataBean, ItemExpressBinding> {

    public ExpressAdapter(Context context, List<InVoiceBean.DataBean.FpdataBean> beanList) {
        super(context);
        items.addAll(beanList);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_express;
    }

    @Override
    protected void onBindItem(ItemExpressBinding binding, InVoiceBean.DataBean.FpdataBean bean) {
        binding.setData(bean);
        binding.executePendingBindings();
    }
}
