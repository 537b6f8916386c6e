/*
 * Fills one group's grid with cells, each showing a store name, store code, Glide-loaded picture
 * and status badge. Status 1 hides the badge, 0 shows a dimmed offline badge, and any other value
 * shows a not-installed badge. A press anywhere on a cell's root layout reports the view and the
 * cell's index to the listener. That listener must be set before cells can be pressed, because the
 * handler calls it directly.
 */
package com.lenovo.smart.retailer.page.monitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.smart.retailer.page.monitor.R;
import com.lenovo.smart.retailer.page.monitor.bean.CameraListBean;

import java.util.List;

public class ShopListItemAdapter extends RecyclerView.Adapter<ShopListItemAdapter.MyViewHolder> {

    /**
     * Kept by reference from the caller, so changes to it show only after a notify call.
     */
    private List<CameraListBean.ListBean.ValueBean> shopListItemBeans;
    private Context mContext;
    /**
     * Built once and reused for every cell. The default shop icon shows while a picture loads, and
     * DiskCacheStrategy.ALL lets Glide cache both the source and the resized image on disk.
     */
    private RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.icon_shop_default)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ShopListItemAdapter(Context mContext, List<CameraListBean.ListBean.ValueBean> shopListItemBeans) {
        this.mContext = mContext;
        this.shopListItemBeans = shopListItemBeans;
    }

    /**
     * Replaces the data without notifying, so the caller must trigger a redraw.
     */
    public void setShopListItemBeans(List<CameraListBean.ListBean.ValueBean> shopListItemBeans) {
        this.shopListItemBeans = shopListItemBeans;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        // Null is ignored, so an earlier listener is kept.
        if (itemClickListener != null)
            this.mItemClickListener = itemClickListener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_item_shoplist, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final CameraListBean.ListBean.ValueBean shopListItemBean = shopListItemBeans.get(position);

        holder.tv_shopname.setText(shopListItemBean.getStoreName());
        holder.tv_shopcode.setText(shopListItemBean.getStoreCode());

        // Online stores show no badge at all. The other branches set it back to VISIBLE because
        // holders are reused.
        if (shopListItemBean.getStatus() == 1) {
            holder.tv_offline.setVisibility(View.GONE);
        } else if (shopListItemBean.getStatus() == 0) {
            holder.tv_offline.setVisibility(View.VISIBLE);
            holder.tv_offline.setText(R.string.text_offline);
            holder.tv_offline.setAlpha(0.7f);
        } else {
            holder.tv_offline.setVisibility(View.VISIBLE);
            holder.tv_offline.setText(R.string.text_not_install);
            holder.tv_offline.setAlpha(1f);
        }

        // Loading into the holder's ImageView through Glide replaces any request left there from
        // the cell's previous binding.
        Glide.with(mContext).load(shopListItemBean.getPic())
                .apply(options)
                .into(holder.iv_item_pic);

        holder.ll_item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured at bind time, which is the index into this group's
                // value list.
                mItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shopListItemBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_item_pic;   //商店图片
        TextView tv_offline; //商店离线或在线
        TextView tv_shopname;    //商店名称
        TextView tv_shopcode;      //商店编号
        LinearLayout ll_item_root;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_item_pic = itemView.findViewById(R.id.iv_item_pic);
            tv_shopname = itemView.findViewById(R.id.tv_shopname);
            tv_shopcode = itemView.findViewById(R.id.tv_shopcode);
            tv_offline = itemView.findViewById(R.id.tv_offline);
            ll_item_root = itemView.findViewById(R.id.ll_item_root);
        }
    }
}
