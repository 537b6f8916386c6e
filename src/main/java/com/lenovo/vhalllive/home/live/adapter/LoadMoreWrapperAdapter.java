/*
 * Binds live-broadcast items into clickable RecyclerView rows that show a thumbnail, subject,
 * speaker, webinar id and a status line. Taps are reported by adapter position to an optional
 * listener. The listener is set separately through setItemClick and may be absent, in which case
 * taps do nothing. The list is kept by reference and its size decides the row count.
 */
package com.lenovo.vhalllive.home.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lenovo.vhalllive.R;
import com.lenovo.vhalllive.bean.LiveListItemBean;
import com.lenovo.vhalllive.home.live.listener.RecyclerItemClick;

import java.util.List;

public class LoadMoreWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LiveListItemBean> dataList;
    /**
     * Null until setItemClick is called; it is read when a tap happens, so setting it later still
     * affects rows that are already bound.
     */
    private RecyclerItemClick itemClick;

    public LoadMoreWrapperAdapter(Context context, List<LiveListItemBean> beans) {
        this.dataList = beans;
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        return new RecyclerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
        RecyclerViewHolder holder = (RecyclerViewHolder) baseHolder;
        LiveListItemBean itemBean = dataList.get(position);

        Glide.with(context).load(itemBean.getThumb()).into(holder.ivBg);

        holder.tvSubject.setText(itemBean.getSubject());
        // Status 1 shows the status icon and the view count followed by a unit string; any other
        // status hides the icon and shows the announcement text. Both branches set the icon
        // visibility, which matters because a recycled holder keeps the last row's state.
        if (itemBean.getStatus() == 1) {
            holder.ivStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(itemBean.getPv() + context.getResources().getString(R.string.text_person));
        } else {
            holder.ivStatus.setVisibility(View.GONE);
            holder.tvStatus.setText(R.string.live_broadcast_announcement);
        }
        holder.tvUser.setText(context.getResources().getString(R.string.speaker_name) + itemBean.getUser_id());
        holder.tvId.setText(context.getResources().getString(R.string.text_id) + itemBean.getWebinar_id());
        // A fresh listener is attached on every bind, replacing the one left by the previous row
        // this holder displayed.
        holder.itemView.setOnClickListener(v -> {
            if (itemClick != null) {
                // The position is read when the tap happens instead of being captured at bind
                // time, so it reflects later inserts or moves. It is RecyclerView.NO_POSITION (-1)
                // if the item was removed before layout caught up, and that value is passed on
                // unchanged.
                itemClick.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns off click reporting.
     */
    public void setItemClick(RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBg, ivStatus;
        TextView tvSubject, tvStatus, tvUser, tvId;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.iv_live_home_list_item_bg);
            tvSubject = itemView.findViewById(R.id.tv_live_home_list_item_subject);
            tvStatus = itemView.findViewById(R.id.tv_live_home_list_item_status);
            ivStatus = itemView.findViewById(R.id.iv_live_home_list_item_status);
            tvUser = itemView.findViewById(R.id.tv_live_home_list_item_user);
            tvId = itemView.findViewById(R.id.tv_live_home_list_item_id);
        }
    }


}
