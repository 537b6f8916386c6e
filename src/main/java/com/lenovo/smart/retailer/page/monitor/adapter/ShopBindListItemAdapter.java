/*
 * Shows the cameras bound to one shop, each row with its serial number, a status label and an
 * unbind button. Status 1 shows the online text at full opacity, 0 shows the offline text dimmed
 * to 0.7, and any other value shows the not-installed text. A press on the button reports the
 * view, the camera and its row index to the listener. That listener must be set before rows can be
 * pressed, because the click handler calls it directly.
 */
package com.lenovo.smart.retailer.page.monitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.smart.retailer.page.monitor.R;
import com.lenovo.smart.retailer.page.monitor.bean.ShopBindBean;

import java.util.List;

public class ShopBindListItemAdapter extends RecyclerView.Adapter<ShopBindListItemAdapter.MyViewHolder> {

    /**
     * Held by reference from the caller, so its size and order decide the rows.
     */
    private List<ShopBindBean.DataBean.CamerasBean> shopListItemBeans;
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onUnBind(View view, ShopBindBean.DataBean.CamerasBean cameraBean, int bindPosition);
    }

    public ShopBindListItemAdapter(Context mContext, List<ShopBindBean.DataBean.CamerasBean> cameraBeans) {
        this.mContext = mContext;
        this.shopListItemBeans = cameraBeans;
    }

    /**
     * Swaps the list without notifying, so the caller must call a notify method for the rows to
     * redraw.
     */
    public void setShopListItemBeans(List<ShopBindBean.DataBean.CamerasBean> shopListItemBeans) {
        this.shopListItemBeans = shopListItemBeans;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        // A null argument is ignored, so any listener set earlier stays in place.
        if (itemClickListener != null)
            this.mItemClickListener = itemClickListener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_item_shoplist_bind, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final ShopBindBean.DataBean.CamerasBean shopListItemBean = shopListItemBeans.get(position);

        holder.tv_deviceno.setText(shopListItemBean.getCameraSn());
        // Every branch sets visibility, text and alpha, so a recycled row that was dimmed for an
        // offline camera is reset when it shows another status.
        if (shopListItemBean.getStatus() == 1) {
            holder.tv_offline.setVisibility(View.VISIBLE);
            holder.tv_offline.setText(R.string.shop_bind_device_online);
            holder.tv_offline.setAlpha(1f);
        } else if (shopListItemBean.getStatus() == 0) {
            holder.tv_offline.setVisibility(View.VISIBLE);
            holder.tv_offline.setText(R.string.shop_bind_device_offline);
            holder.tv_offline.setAlpha(0.7f);
        } else {
            holder.tv_offline.setVisibility(View.VISIBLE);
            holder.tv_offline.setText(R.string.text_not_install);
            holder.tv_offline.setAlpha(1f);
        }


        // The reported index is the position captured when this row was bound.
        holder.btn_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onUnBind(v, shopListItemBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shopListItemBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_offline; //相机离线或在线
        TextView tv_deviceno;   //相机编号
        Button btn_unbind;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_deviceno = itemView.findViewById(R.id.tv_deviceno);
            // The status label comes from the layout's tv_status view.
            tv_offline = itemView.findViewById(R.id.tv_status);
            btn_unbind = itemView.findViewById(R.id.btn_unbind);
        }
    }
}
