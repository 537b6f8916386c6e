/*
 * RecyclerView adapter for the module catalogue: one row per group, each with a title and a
 * non-scrolling grid of that group's modules. Each bind wraps the group's own item list in a new
 * non-edit DragModuleAdapter that reports to the shared ModuleManagerView. Selection states that
 * the activity writes into those lists therefore show up whenever rows are rebound.
 */
package com.lenovo.retailer.home.app.new_page.main.home.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.login.bean.LabelBean;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.home.module.view.ModuleManagerView;
import com.lenovo.smart.retailer.view.CustomGridView;

import java.util.List;

public class ModuleManagerAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<LabelBean> labelBeanList;

    private ModuleManagerView moduleManagerView;

    public ModuleManagerAdapter(List<LabelBean> labelBeanList, ModuleManagerView moduleManagerView) {
        this.labelBeanList = labelBeanList;
        this.moduleManagerView = moduleManagerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured here from the parent, because onBindViewHolder needs it and the
        // constructor does not take one.
        context = parent.getContext();
        // Inflated without a parent, so layout parameters on the item's root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.ad_module_manager, null);

        return new ModuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModuleViewHolder moduleViewHolder = (ModuleViewHolder) holder;
        // The first group shows no title; every other row shows its group name.
        if (position == 0){
            moduleViewHolder.tvTitle.setVisibility(View.GONE);
        }else {
            moduleViewHolder.tvTitle.setVisibility(View.VISIBLE);
        }
        moduleViewHolder.tvTitle.setText(labelBeanList.get(position).getName());

        // A fresh grid adapter is built on every bind, so after notifyDataSetChanged each grid
        // re-reads its items' selected states.
        DragModuleAdapter managerAdapter = new DragModuleAdapter(context, labelBeanList.get(position).getItems(), moduleManagerView);
        managerAdapter.setEdit(false);
        moduleViewHolder.customGridView.setAdapter(managerAdapter);
    }

    @Override
    public int getItemCount() {
        return labelBeanList.size();
    }

    class ModuleViewHolder extends RecyclerView.ViewHolder{

        public TextView tvTitle;
        public CustomGridView customGridView;

        public ModuleViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_module_manager_item_name);
            customGridView = (CustomGridView) itemView.findViewById(R.id.cgv_module_manager_item);
        }
    }
}
