/*
 * Renders selectable name chips for a dialog, backed by either a type list or a state list. A
 * non-null typeList always takes priority, so callers pass null for the list they do not want
 * shown. Each item's selected flag picks a filled or an outlined background and the matching text
 * colour. Taps are reported through ItemClick with the bound item and its position. The adapter
 * itself never changes the selection.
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
import lenovo.com.shoptour.bean.ShopTypeResutBean;

public class DialogShopTypeStateAdapter extends RecyclerView.Adapter<DialogShopTypeStateAdapter.MyViewHolder> {

    private Context context;
    private ItemClick clickListener;
    private List<ShopTypeResutBean.DataBean> typeList;
    private List<ShopTypeResutBean.DataBean> stateList;

    public DialogShopTypeStateAdapter(Context context, List<ShopTypeResutBean.DataBean> typeList, List<ShopTypeResutBean.DataBean> stateList) {
        this.context = context;
        this.typeList = typeList;
        this.stateList = stateList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_shop_type_state, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ShopTypeResutBean.DataBean data;
        // A non-null typeList wins even when it is empty, and stateList is then never read.
        if (typeList != null) {
            data = typeList.get(position);
        } else {
            data = stateList.get(position);
        }
        String value = data.getName();
        int bgResource;
        if (data.isSelect()) {
            bgResource = R.drawable.roundcorner_padding_red1;
            holder.tv_date.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            bgResource = R.drawable.roundcorner_padding_red_line;
            holder.tv_date.setTextColor(context.getResources().getColor(R.color.base_color));
        }
        holder.tv_date.setText(value);
        holder.ll_root.setBackgroundResource(bgResource);
        // The listener must be set before the first tap. The lambda keeps this bind's item and
        // position and is replaced on every rebind.
        holder.tv_date.setOnClickListener(v -> clickListener.onItemClick(data, position));

    }

    @Override
    public int getItemCount() {
        // Makes the same list choice as onBindViewHolder, so the count always matches the list
        // being bound.
        return typeList != null ? typeList.size() : stateList.size();
    }

    public void setClickListener(ItemClick itemClick) {
        this.clickListener = itemClick;
    }

    public interface ItemClick {
        void onItemClick(ShopTypeResutBean.DataBean s, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        LinearLayout ll_root;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            ll_root = itemView.findViewById(R.id.ll_root);
        }
    }
}
