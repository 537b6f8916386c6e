/*
 * Binds a list of live-broadcast items into RecyclerView rows that each show a thumbnail, subject,
 * speaker and start time. The adapter keeps the caller's list by reference, so the row count and
 * row content follow whatever that list holds when RecyclerView next asks. Callers must notify the
 * adapter after changing the list. Every row uses one layout, so the view type argument is
 * ignored.
 */
package com.lenovo.vhalllive.home.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.vhalllive.R;
import com.lenovo.vhalllive.bean.LiveListItemBean;
import com.lenovo.vhalllive.view.RoundImageView;

import java.util.List;

public class LoadMoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LiveListItemBean> dataList;

    public LoadMoreListAdapter(Context context, List<LiveListItemBean> beans) {
        this.dataList = beans;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        return new RecyclerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_list_live_home, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
        RecyclerViewHolder holder = (RecyclerViewHolder) baseHolder;
        // RecyclerView passes a position in 0..getItemCount()-1, so this lookup stays in range as
        // long as the list is not changed without notifying the adapter.
        LiveListItemBean itemBean = dataList.get(position);

        // While Glide loads the thumbnail, the placeholder drawable fills the image view, which
        // also covers the image left over from the row this recycled holder showed before.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.live_item_back);
        Glide.with(context).load(itemBean.getThumb()).apply(options).into(holder.ivBg);
        holder.tvSubject.setText(itemBean.getSubject());
        // The speaker line is the localized prefix string followed directly by the user id, with
        // nothing inserted between them.
        holder.tvUser.setText(context.getResources().getString(R.string.speaker_name) + itemBean.getUser_id());
        holder.tvTime.setText(itemBean.getStart_time());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's child views once when the holder is created, so each bind reuses them
     * instead of searching the view tree again.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivBg;
        TextView tvSubject, tvTime, tvPV, tvUser;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.iv_live_home_list_item_bg);
            tvSubject = itemView.findViewById(R.id.tv_live_home_list_item_subject);
            tvUser = itemView.findViewById(R.id.tv_live_home_list_item_user);
            tvTime = itemView.findViewById(R.id.tv_live_home_list_item_time);
        }
    }


}
