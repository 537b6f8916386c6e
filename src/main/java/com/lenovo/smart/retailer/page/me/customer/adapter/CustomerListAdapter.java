/*
 * RecyclerView adapter that lists customers from a caller-owned list. Each row shows an avatar
 * loaded by Glide, a display name, a timestamp and a VIP badge. Tapping a row opens
 * CustomerDetailActivity with the whole bean serialized as "CUSTOMER" inside a "param" bundle.
 * Membership, read as is_member == 1, decides both which timestamp is shown and whether the badge
 * appears.
 */
package com.lenovo.smart.retailer.page.me.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lenovo.retailer.home.app.new_page.me.customer.CustomerDetailActivity;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.MyViewHolder> {
    private List<CustomerBean> mDatas;
    private Context mContext;

    public CustomerListAdapter(Context mContext, List<CustomerBean> datas) {
        this.mContext = mContext;
        mDatas = datas;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_customer_list, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final CustomerBean bean = mDatas.get(position);

        RequestOptions options = new RequestOptions();
        // The customer placeholder icon shows while the avatar loads and replaces any avatar that
        // fails to load.
        options.error(R.drawable.icon_customer_place_list);
        options.placeholder(R.drawable.icon_customer_place_list);
        Glide.with(mContext).setDefaultRequestOptions(options)
                .load(bean.getAvatar())
                .into(holder.imageView);

        // A remark set by the user takes precedence; an empty or null note falls back to the
        // nickname.
        if(!TextUtils.isEmpty(bean.getNote())){
            holder.tvTitle.setText(bean.getNote());
        }else{
            holder.tvTitle.setText(bean.getNickname());
        }

        // Members show their registration time and everyone else shows their creation time; any
        // is_member value other than 1, such as 0 or 2, counts as non-member. Both values are read
        // as epoch milliseconds.
        java.util.Date date = bean.getIs_member() == 1?new Date(bean.getRegistered()):new Date(bean.getCreated());
        holder.tvTime.setText(TimeUtils.getFormatTime(date.getTime(),"yyyy-MM-dd HH:mm:ss"));
        // Badge visibility is set on every bind, so a recycled row never keeps a stale badge.
        holder.isvip.setVisibility(bean.getIs_member() == 1?View.VISIBLE:View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle=new Bundle();
                intent.setClass(mContext, CustomerDetailActivity.class);
                intent.putExtra("param",bundle);
                bundle.putSerializable("CUSTOMER",bean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the row's four views, found once per holder so that binding does not look them up
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public TextView tvTitle;
        public TextView tvTime;
        public ImageView isvip;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.icon);
            tvTitle = itemView.findViewById(R.id.title);
            tvTime = itemView.findViewById(R.id.rtime);
            isvip = itemView.findViewById(R.id.isvip);
        }
    }
}
