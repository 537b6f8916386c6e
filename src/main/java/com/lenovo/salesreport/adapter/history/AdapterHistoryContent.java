/*
 * RecyclerView adapter that shows history records followed by one footer row. getItemCount adds
 * one to the list size, getItemViewType marks the last position as the footer, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands the record or the hasMore flag to its
 * holder. updateList swaps the list and flag, then refreshes every row.
 */
package com.lenovo.salesreport.adapter.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.salesreport.R;
import com.lenovo.salesreport.adapter.history.holder.HistoryBottomLineHolder;
import com.lenovo.salesreport.adapter.history.holder.HistoryContentHolder;
import com.lenovo.salesreport.bean.HistoryBean;

import java.util.List;

public class AdapterHistoryContent extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_CONTENT=0;
    private final int TYPE_BOTTOM=1;

    private Context mContext;
    private List<HistoryBean.DataDTO.ListItemDTO> dataList;

    /**
     * Starts true, so the footer shows the loading text until updateList says otherwise.
     */
    private boolean hasMore=true;

    public AdapterHistoryContent(Context context, List<HistoryBean.DataDTO.ListItemDTO> dataList) {
        this.mContext = context;
        // Keeps the caller's list by reference, not a copy, so later changes to it need a notify
        // call before they show.
        this.dataList=dataList;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_BOTTOM) {
            return new HistoryBottomLineHolder(LayoutInflater.from(mContext).inflate(R.layout.ad_item_history_bottom, parent, false));
        } else {
            return new HistoryContentHolder(LayoutInflater.from(mContext).inflate(R.layout.ad_item_history, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a content holder is taken as the footer; with 3 records, position
        // 3 reaches the else branch.
        if(holder instanceof HistoryContentHolder){
            ((HistoryContentHolder)holder).bind(mContext,dataList.get(position));
        }else {
            ((HistoryBottomLineHolder)holder).bind(hasMore);
        }
    }

    //在手动添加底部布局之后要重写这个方法
    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return TYPE_BOTTOM;
        }
        return TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer; an empty list still yields one row, the footer at position
        // 0.
        return dataList.size()+1;
    }

    public boolean isFooter(int position) {
        return position == getItemCount() - 1;
    }

    public void updateList(List<HistoryBean.DataDTO.ListItemDTO> dataList,boolean hasMore){
        this.dataList=dataList;
        this.hasMore=hasMore;
        // A full refresh, since the whole list may have been replaced.
        notifyDataSetChanged();
    }
}
