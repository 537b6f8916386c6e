/*
 * RecyclerView adapter that lists user tag entries, each shown as an icon loaded by Glide from the
 * entry's URL next to its tag name. It uses the context given to its constructor for inflation and
 * image loading. The list can be swapped through setData.
 */
package com.lenovo.retailer.home.app.new_page.main.home.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.me.bean.UserTagInfoBean;

import java.util.List;

public class ServiceTagAdapter extends RecyclerView.Adapter {

    private List<UserTagInfoBean.TagVoData> listData;
    private Context context;

    public ServiceTagAdapter(Context context, List<UserTagInfoBean.TagVoData> listData){
        this.listData = listData;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters on the row's root element are not
        // applied.
        return new ServiceHolder(LayoutInflater.from(context).inflate(R.layout.item_service_tags, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserTagInfoBean.TagVoData bean = listData.get(position);
        ServiceHolder serviceHolder = (ServiceHolder) holder;
        // Loads the image from the entry's URL into the holder's ImageView on every bind.
        Glide.with(context).load(bean.getUrl()).into(serviceHolder.ivIcon);
        serviceHolder.tvText.setText(bean.getTagName());

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void setData(List<UserTagInfoBean.TagVoData> userTagVOS){
        this.listData = userTagVOS;
        notifyDataSetChanged();
    }

    class ServiceHolder extends RecyclerView.ViewHolder{
        ImageView ivIcon;
        TextView tvText;
        public ServiceHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_tag);
            tvText = (TextView) itemView.findViewById(R.id.tv_text);

        }
    }
}
