/*
 * Lists FpdataBean entries with the item_express_kd layout, setting each entry as the binding's
 * data and binding it at once. The entries are copied into the adapter's own observable list at
 * construction, so later changes to the caller's list are not shown.
 */
package lenovo.com.invoice.adapter;

import android.content.Context;

import java.util.List;

import lenovo.com.invoice.R;
import lenovo.com.invoice.bean.InVoiceBean;
import lenovo.com.invoice.databinding.ItemExpressKdBinding;

public class ExpressDialogAdapter extends BaseBindingAdapter<InVoiceBean.DataBean.FpdataBean, ItemExpressKdBinding> {

    public ExpressDialogAdapter(Context context, List<InVoiceBean.DataBean.FpdataBean> beanList) {
        super(context);
        items.addAll(beanList);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_express_kd;
    }

    @Override
    protected void onBindItem(ItemExpressKdBinding binding, InVoiceBean.DataBean.FpdataBean bean) {
        binding.setData(bean);
        binding.executePendingBindings();
    }
}
