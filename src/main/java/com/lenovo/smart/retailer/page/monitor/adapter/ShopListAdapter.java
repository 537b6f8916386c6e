/*
 * Shows groups of shops, each row with its key as a bold heading over a two-column grid of its
 * entries built by ShopListItemAdapter. A press on a grid cell is passed up with the whole group
 * and the cell's index inside that group. Only the last row shows its footer view. A group whose
 * value list is null or empty hides both heading and grid.
 */
package com.lenovo.smart.retailer.page.monitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.smart.retailer.page.monitor.R;
import com.lenovo.smart.retailer.page.monitor.bean.CameraListBean;
import com.lenovo.smart.retailer.page.monitor.view.RecyclerViewSpacesItemDecoration;

import java.util.HashMap;
import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference, and one row is drawn per group.
     */
    private List<CameraListBean.ListBean> shopListBeans;
    /**
     * May be null, in which case cell presses are ignored.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        /**
         * position is the index inside camerasBean.getValue(), not this adapter's row index.
         */
        void onItemClick(CameraListBean.ListBean camerasBean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public ShopListAdapter(Context mContext, List<CameraListBean.ListBean> shopListBeans) {
        this.mContext = mContext;
        this.shopListBeans = shopListBeans;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shoplist, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final CameraListBean.ListBean shopListBean = shopListBeans.get(position);
        holder.tv_city_name.setText(shopListBean.getKey());

        // A new inner adapter is created per bind so the grid and its callback always match the
        // group now in this row.
        ShopListItemAdapter shopListItemAdapter = new ShopListItemAdapter(mContext, shopListBean.getValue());
        shopListItemAdapter.setOnItemClickListener(new ShopListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int cameraPosition) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(shopListBean, cameraPosition);
                }
            }
        });
        holder.rl_shop.setAdapter(shopListItemAdapter);

        // Only the final row gets the footer. With three groups, only position 2 shows it. The
        // else branch is needed because a recycled holder may have shown it before.
        if (position == shopListBeans.size() - 1) {
            holder.footer.setVisibility(View.VISIBLE);
        } else {
            holder.footer.setVisibility(View.GONE);
        }

        // A null or empty value list hides the heading and the grid, while the row itself stays in
        // the list.
        if (shopListBean.getValue() != null && shopListBean.getValue().size() > 0) {
            holder.tv_city_name.setVisibility(View.VISIBLE);
            holder.rl_shop.setVisibility(View.VISIBLE);
        } else {
            holder.tv_city_name.setVisibility(View.GONE);
            holder.rl_shop.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return shopListBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_city_name;    //城市名称
        View footer;
        RecyclerView rl_shop;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_city_name = itemView.findViewById(R.id.tv_city_name);
            // Bolds the heading through the text paint instead of a typeface.
            tv_city_name.getPaint().setFakeBoldText(true);

            footer = itemView.findViewById(R.id.footer);
            rl_shop = itemView.findViewById(R.id.rl_shop);

            // Two columns per row of cells.
            rl_shop.setLayoutManager(new GridLayoutManager(mContext, 2));

            // The decoration is added once in the holder's constructor, not on bind, so recycled
            // rows do not pile up repeated spacing. It is given a spacing value of 5 under the key
            // right_decoration.
            HashMap<String, Integer> offsets = new HashMap<>();
            offsets.put("right_decoration", 5);
            rl_shop.addItemDecoration(new RecyclerViewSpacesItemDecoration(offsets));
        }
    }
}
