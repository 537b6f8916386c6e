/*
 * Keeps its own copy of the list, filled by the constructor and replaced by updateData. Later
 * changes to the caller's list do not show until updateData is called again. Each bound row takes
 * its name and address from its PoiInfo, and taps go to whatever listener is set at tap time.
 */
package com.lenovo.baiducore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * POI list of the place picker: name and address per row; a tap reports the position and the
 * PoiInfo.
 */
public class PoiItemAdapter extends RecyclerView.Adapter<PoiItemAdapter.PoiViewHolder> {
    /**
     * Owned copy of the items; a null list from the caller leaves it empty, which gives zero rows.
     */
    private final List<PoiInfo> poiInfos = new ArrayList<>();
    private MyOnItemClickListener onItemClickListener;

    public PoiItemAdapter(List<PoiInfo> poiInfos) {
        if (poiInfos != null) {
            this.poiInfos.addAll(poiInfos);
        }
    }

    public void setOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateData(List<PoiInfo> poiInfos) {
        // Cleared before adding, so a null argument empties the list instead of keeping the old
        // rows.
        this.poiInfos.clear();
        if (poiInfos != null) {
            this.poiInfos.addAll(poiInfos);
        }
        // A full refresh, since every item may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PoiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PoiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PoiViewHolder holder, int position) {
        final PoiInfo poiInfo = poiInfos.get(position);
        holder.tvName.setText(poiInfo.name);
        holder.tvAddress.setText(poiInfo.address);
        // A new click listener on every bind captures the PoiInfo for this position, so a recycled
        // row reports its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still works; with
                // none set, taps are ignored.
                if (onItemClickListener != null) {
                    // getAdapterPosition is read when the tap happens, so it follows moves made
                    // since binding. It can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed, even though poiInfo is still the bound item.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), poiInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return poiInfos.size();
    }

    static class PoiViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAddress;

        PoiViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_poi_name);
            tvAddress = itemView.findViewById(R.id.tv_poi_address);
        }
    }

    public interface MyOnItemClickListener {
        void onItemClick(int position, PoiInfo poiInfo);
    }
}
