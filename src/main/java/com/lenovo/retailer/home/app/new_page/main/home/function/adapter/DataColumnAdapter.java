/*
 * Fills one data card's grid, given a flat list of cell values and the column count set by
 * DataAdapter. Each cell is a TextView whose alignment depends on its column: left for the first,
 * right for the last, centred between. With exactly two columns, cells also get their own padding
 * and alternating white and grey row backgrounds.
 */
package com.lenovo.retailer.home.app.new_page.main.home.function.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.utils.DensityUtils;
import com.lenovo.retailer.home.app.R;

import java.util.List;

/**
 * description:数据列适配器
 */
public class DataColumnAdapter extends RecyclerView.Adapter {

    private List<Object> dataList;
    private int column;
    /**
     * Captured in onCreateViewHolder and used by onBindViewHolder, which relies on a holder having
     * been created first.
     */
    private Context context;


    public DataColumnAdapter(int column, List<Object> dataList) {
        this.column = column;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The holder casts the inflated root itself, so this layout's root must be a TextView.
        return new ModuleViewHolder(LayoutInflater.from(context).inflate(R.layout.ad_data_function_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModuleViewHolder viewHolder = (ModuleViewHolder) holder;
        // The value is shown through string concatenation, so a null cell prints as "null".
        viewHolder.tvTitle.setText(dataList.get(position) + "");
        //针对不同的column显示不同的状态
        //数据左中右
        if (position % column == 0) {
            // The first column is left-aligned, the last right-aligned, the others centred.
            // Example with 3 columns: positions 0, 1, 2 give left, centre, right. With 1 column
            // every cell hits the first test and is left-aligned.
            viewHolder.tvTitle.setGravity(Gravity.LEFT);
        } else if ((position + 1) % column == 0) {
            viewHolder.tvTitle.setGravity(Gravity.RIGHT);
        } else {
            viewHolder.tvTitle.setGravity(Gravity.CENTER);
        }
        if (column == 2) {
            viewHolder.itemView.setPadding(DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 11), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 11));
            //2列的时候需要添加背景色
            if ((position + position + 1) / 4 % 2 != 0) {
                // The integer result of (2p+1)/4 goes up by one every two cells: positions 0 and 1
                // give 0 (white), 2 and 3 give 1 (grey), 4 and 5 give 2 (white), so two-column
                // rows alternate starting with white.
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.item_grey_bg));
            } else {
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        } else {
            // Other column counts get only vertical padding; their side padding is set on the
            // whole grid by DataAdapter.
            viewHolder.itemView.setPadding(0, DensityUtils.dp2px(context, 8), 0, DensityUtils.dp2px(context, 8));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ModuleViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;

        public ModuleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView;
        }
    }

    @Override
    public long getItemId(int position) {
        // Matches the stable ids that DataAdapter turns on.
        return position;
    }
}
