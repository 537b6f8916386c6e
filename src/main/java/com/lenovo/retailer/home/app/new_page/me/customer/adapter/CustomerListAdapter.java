/*
 * Fills a RecyclerView with customer beans showing avatar, display name, a timestamp and a member
 * badge; tapping a row opens CustomerDetailActivity with the whole bean. Binding prefers the note
 * over the nickname, and for members the registration time over the creation time. Each bind sets
 * all four views, so a recycled row carries nothing over from its previous customer.
 */
package com.lenovo.retailer.home.app.new_page.me.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.me.customer.CustomerDetailActivity;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.MyViewHolder> {
    private List<CustomerBean> mDatas;
    private Context mContext;

    public CustomerListAdapter(Context mActivity, List<CustomerBean> datas) {
        this.mContext = mActivity;
        this.mDatas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the layout root's layout_* attributes are ignored and RecyclerView's
        // defaults apply.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_customer_list, null, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CustomerBean bean = mDatas.get(position);
        // The same icon shows while the avatar loads and when loading fails.
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.icon_customer_place_list);
        options.placeholder(R.drawable.icon_customer_place_list);
        Glide.with(mContext).setDefaultRequestOptions(options).load(bean.getAvatar()).into(holder.imageView);
        // Falls back to the nickname when the note is null or empty.
        if (TextUtils.isEmpty(bean.getNote())){
            holder.tvTitle.setText(bean.getNickname());
        }else {
            holder.tvTitle.setText(bean.getNote());
        }

        Date createData;  //注册时间  没注册时间取创建时间

        // Only is_member exactly 1 counts as a member; any other value uses the creation time and
        // hides the badge.
        if (bean.getIs_member() == 1){
            createData = new Date(bean.getRegistered());
        }else {
            createData = new Date(bean.getCreated());
        }
        // Timestamps are taken as epoch milliseconds and shown down to the second.
        holder.tvTime.setText(TimeUtils.getFormatTime(createData.getTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.isvip.setVisibility(bean.getIs_member() == 1? View.VISIBLE:View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(mContext, CustomerDetailActivity.class);
                intent.putExtra("param", bundle);
                // CustomerBean goes under key CUSTOMER as a Serializable, inside the Bundle stored
                // as the "param" extra.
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
     * Caches the four row views found by id when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView tvTitle;
        public TextView tvTime;
        public ImageView isvip;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.icon);
            tvTitle = (TextView) view.findViewById(R.id.title);
            tvTime = (TextView) view.findViewById(R.id.rtime);
            isvip = (ImageView) view.findViewById(R.id.isvip);

        }
    }
}
