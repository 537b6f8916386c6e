/*
 * RecyclerView adapter that shows coupons from a list it holds by reference. Each row gets a logo
 * loaded by Glide, the brand name, the title, a validity line built from the coupon's time type,
 * and a received badge. Tapping a row opens NavigationBarWebActivity with the coupon's card_id in
 * a "param" bundle.
 */
package com.lenovo.smart.retailer.page.me.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.me.customer.bean.AvailableCouponsBean;
import com.lenovo.smart.retailer.page.web.NavigationBarWebActivity;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class AvailableCouponsListAdapter extends RecyclerView.Adapter<AvailableCouponsListAdapter.MyViewHolder> {
    /**
     * Shared with the caller; after changing the list, the caller has to notify the adapter before
     * rows refresh.
     */
    private List<AvailableCouponsBean> mDatas;
    private Context mContext;

    public AvailableCouponsListAdapter(Context mContext, List<AvailableCouponsBean> datas) {
        this.mContext = mContext;
        mDatas = datas;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_available_coupons_list, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final AvailableCouponsBean bean = mDatas.get(position);

        RequestOptions options = new RequestOptions();
        // The ticket icon stands in while the logo loads and stays if loading fails.
        options.error(R.drawable.icon_place_ticket);
        options.placeholder(R.drawable.icon_place_ticket);

        Glide.with(mContext).setDefaultRequestOptions(options)
                .load(bean.getLogo_url())
              .into(holder.weixinAccountLogo);

        holder.weixinAccountName.setText(bean.getBrand_name());
        holder.couponsName.setText(bean.getTitle());
        // Cleared first because holders are recycled; a coupon whose type matches neither branch,
        // or whose begin term is negative, would otherwise show the previous row's text.
        holder.couponsExpireTime.setText("");
        // getTime_type() must be non-null here, and getCoupon_type() below must be too.
        if(bean.getTime_type().equals("DATE_TYPE_FIX_TIME_RANGE")){
            // Timestamps are read as milliseconds since the epoch and shown as dates only.
            java.util.Date begin_date = new Date(bean.getBegin_timestamp());
            java.util.Date end_date = new Date(bean.getEnd_timestamp());

            String begin_time = TimeUtils.getFormatTime(begin_date.getTime(),"yyyy-MM-dd");
            String end_time = TimeUtils.getFormatTime(end_date.getTime(),"yyyy-MM-dd");

            holder.couponsExpireTime.setText("有效期："+begin_time+" 至 "+end_time);
        }else if(bean.getTime_type().equals("DATE_TYPE_FIX_TERM")){
            // A begin term of 0 means the coupon is usable on the day it is received; for example,
            // fixed_term 30 reads as usable that day and expiring after 30 days.
            if(bean.getFixed_begin_term() == 0){
                holder.couponsExpireTime.setText("有效期：领取当天可用，"+bean.getFixed_term()+"天后失效");
            }else if(bean.getFixed_begin_term()>0){
                holder.couponsExpireTime.setText("有效期：领取"+bean.getFixed_begin_term()+"天后生效，生效后"+bean.getFixed_term()+"天内有效");
            }
        }

        // The badge shows only for the exact type string "receiveUseble"; any other value hides
        // it.
        holder.isReceived.setVisibility(bean.getCoupon_type().equals("receiveUseble")?View.VISIBLE:View.GONE);

        // The listener captures this row's bean, so a tap opens the coupon that was bound to the
        // row at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("card_id",bean.getCard_id());
                Intent intent = new Intent();
                intent.setClass(mContext, NavigationBarWebActivity.class);
                intent.putExtra("param",bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView weixinAccountLogo;
        public TextView weixinAccountName;
        public TextView couponsName;
        public TextView couponsExpireTime;
        public ImageView isReceived;

        public MyViewHolder(View itemView) {
            super(itemView);
            weixinAccountLogo = itemView.findViewById(R.id.weixinAccountLogo);
            weixinAccountName = itemView.findViewById(R.id.weixinAccountName);
            couponsName = itemView.findViewById(R.id.couponsName);
            couponsExpireTime = itemView.findViewById(R.id.couponsExpireTime);
            isReceived = itemView.findViewById(R.id.isReceived);
        }
    }
}
