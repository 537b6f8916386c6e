/*
 * Shows a list of shops, each row with its code, its name and a one-column nested list of that
 * shop's cameras built by ShopBindListItemAdapter. When a camera's unbind button is pressed, the
 * nested adapter's callback is passed up with four values: the shop, the shop's row index, the
 * camera, and the camera's index inside that shop. The host registers the receiver through
 * setOnItemClickListener. Until one is set, unbind presses are dropped.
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
import com.lenovo.smart.retailer.page.monitor.bean.ShopBindBean;

import java.util.List;

public class ShopBindListAdapter extends RecyclerView.Adapter<ShopBindListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept by reference and read on every bind and count, so the caller must
     * follow any change to it with a notify call.
     */
    private List<ShopBindBean.DataBean> shopListBeans;
    /**
     * May be null, in which case unbind events from nested rows are ignored.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        /**
         * position is the shop's row in this list, and bindPosition is the camera's index within
         * that shop's getCameras() list.
         */
        void onUnBind(ShopBindBean.DataBean shopBean, int position, ShopBindBean.DataBean.CamerasBean cameraBean, int bindPosition);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public ShopBindListAdapter(Context mContext, List<ShopBindBean.DataBean> shopListBeans) {
        this.mContext = mContext;
        this.shopListBeans = shopListBeans;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shoplist_bind, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final ShopBindBean.DataBean shopListBean = shopListBeans.get(position);
        holder.tv_shopcode.setText(shopListBean.getShopCode());
        holder.tv_shopname.setText(shopListBean.getShopName());

        // A fresh nested adapter is built on every bind, so a recycled row shows only the current
        // shop's cameras and its callback captures the current shop and position.
        ShopBindListItemAdapter shopListItemAdapter = new ShopBindListItemAdapter(mContext, shopListBean.getCameras());
        shopListItemAdapter.setOnItemClickListener(new ShopBindListItemAdapter.OnItemClickListener() {
            @Override
            public void onUnBind(View view, ShopBindBean.DataBean.CamerasBean camerasBean, final int bindPosition) {
                // Checked here rather than in the nested adapter, which calls its own listener
                // without a null check.
                if (mItemClickListener != null) {
                    mItemClickListener.onUnBind(shopListBean, position, camerasBean, bindPosition);
                }
            }
        });
        holder.rl_shop.setAdapter(shopListItemAdapter);
    }

    @Override
    public int getItemCount() {
        return shopListBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_shopname;    //商店名称
        TextView tv_shopcode;    //商店id
        RecyclerView rl_shop;    //商店摄像机

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_shopcode = itemView.findViewById(R.id.tv_shopcode);
            tv_shopname = itemView.findViewById(R.id.tv_shopname);
            rl_shop = itemView.findViewById(R.id.rl_shop);

            // A span count of 1 lays the cameras out as a single vertical column.
            rl_shop.setLayoutManager(new GridLayoutManager(mContext, 1));
        }
    }
}
