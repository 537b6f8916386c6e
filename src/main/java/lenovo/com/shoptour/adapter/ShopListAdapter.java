/*
 * Lists shops in a RecyclerView and rebuilds each row's camera entries from the shop's deviceVos
 * on every bind. A tap goes to the listener from setOnItemClickListener, with the entry's
 * position: onItemAllClick for the first entry and onItemClick for the rest. The list is held as
 * given, so changes show after the caller notifies the adapter.
 */
package lenovo.com.shoptour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lenovo.com.shoptour.R;
import lenovo.com.shoptour.bean.ShopListBean;

/**
 * One row per shop: its name, an "all cameras" entry (position 0) and its cameras (positions 1 to
 * n, so camera i is deviceVos.get(i - 1)).
 */
public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ViewHolder> {

    private final Context context;
    private final List<ShopListBean.DataBean.ContentBean> list;
    private OnItemClickListener onItemClickListener;

    public ShopListAdapter(Context context, List<ShopListBean.DataBean.ContentBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shoptour_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopListBean.DataBean.ContentBean bean = list.get(position);
        holder.tv_shop_name.setText(bean.getShopName());
        // Holders are reused across rows, so the previous shop's entries are removed before new
        // ones are added.
        holder.ll_devices.removeAllViews();
        int count = bean.getDeviceVos() == null ? 0 : bean.getDeviceVos().size();
        // Runs count + 1 times because entry 0 is the all entry. With two cameras it adds three
        // entries, and entry 2 shows deviceVos.get(1). With null deviceVos, only the all entry is
        // added.
        for (int i = 0; i <= count; i++) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_shoptour_device, holder.ll_devices, false);
            item.setText(i == 0 ? context.getString(R.string.shoptour_all_cameras) : bean.getDeviceVos().get(i - 1).getDeviceName());
            // A per-iteration copy, because the lambda cannot capture the changing loop variable.
            int pos = i;
            item.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after binding still gets the click.
                // With none set, the tap is ignored.
                if (onItemClickListener == null) {
                    return;
                }
                if (pos == 0) {
                    onItemClickListener.onItemAllClick(bean, pos);
                } else {
                    onItemClickListener.onItemClick(bean, pos);
                }
            });
            holder.ll_devices.addView(item);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ShopListBean.DataBean.ContentBean bean, int pos);

        void onItemAllClick(ShopListBean.DataBean.ContentBean bean, int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shop_name;
        LinearLayout ll_devices;

        ViewHolder(View itemView) {
            super(itemView);
            tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
            ll_devices = itemView.findViewById(R.id.ll_devices);
        }
    }
}
