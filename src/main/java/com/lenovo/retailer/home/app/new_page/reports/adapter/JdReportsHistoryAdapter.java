/*
 * Binds sales report history entries to rows of a RecyclerView, one row per list element. Each row
 * shows the product series, serial, upload time and sales date. It also shows a validity label and
 * a reason line, both derived from the entry's inputResult. The context is captured when a holder
 * is created and is reused for every string lookup during binding.
 */
package com.lenovo.retailer.home.app.new_page.reports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.reports.bean.ReportHistoryBean;

import java.util.List;

public class JdReportsHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Must be non-null, since getItemCount calls size() on it directly. The adapter keeps the
     * reference it is given.
     */
    private List<ReportHistoryBean.DataBean> list;
    /**
     * Filled in onCreateViewHolder, which RecyclerView runs for a holder before binding it, so
     * onBindViewHolder can rely on it.
     */
    private Context context;

    public JdReportsHistoryAdapter(List<ReportHistoryBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ModuleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_jd_reports_hirstory, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModuleViewHolder moduleViewHolder = (ModuleViewHolder) holder;
        moduleViewHolder.tv_product_name.setText(context.getString(R.string.text_product_name) + ":" + list.get(position).getProductSeries());
        moduleViewHolder.tv_product_sn.setText(context.getString(R.string.text_product_sn) + ":" + list.get(position).getSn());
        moduleViewHolder.tv_report_time.setText(context.getString(R.string.uploadtime)+":"+list.get(position).getInputTime());
        String soSaleDate;
        // An empty or null sales date shows the waiting text. The next check also catches the
        // literal string "null", so a date that arrives as that word shows the waiting text
        // instead of the word.
        if(TextUtils.isEmpty(list.get(position).getSoDate())){
            soSaleDate =context.getString(R.string.text_effective_wait);
        }else{
            soSaleDate = list.get(position).getSoDate();
        }
        if(!TextUtils.isEmpty(soSaleDate) && soSaleDate.equals("null")){
            soSaleDate =context.getString(R.string.text_effective_wait);
        }
        moduleViewHolder.tv_po_time.setText(context.getString(R.string.text_product_so_time)+":"+soSaleDate);
        // The reason line is visible only when inputResult is non-empty and not 0, the same values
        // that getResultLabel sends to its default label. Its text is still set below even when
        // the line is hidden.
        if (!TextUtils.isEmpty(list.get(position).getInputResult()) && !list.get(position).getInputResult().equals("0")) {
            moduleViewHolder.tv_effective_cause.setVisibility(View.VISIBLE);
        } else {
            moduleViewHolder.tv_effective_cause.setVisibility(View.GONE);
        }
        moduleViewHolder.tv_effective_cause.setText(context.getString(R.string.text_effective_cause)+":"+list.get(position).getResultReason());
        // getResultLabel treats a null inputResult like an empty one, as the check above does.
        moduleViewHolder.tv_effective.setText(context.getString(R.string.text_effective_or)+":"+getResultLabel(list.get(position).getInputResult()));
    }

    /**
     * Maps inputResult to a label: null or empty gives the waiting text, and 0 gives
     * text_effective_0. Any other value gives text_effective_null, so "2" yields
     * text_effective_null and also makes the reason line visible.
     */
    private String getResultLabel(String inputResult) {
        String result = "";
        switch (inputResult == null ? "" : inputResult) {
            case "":
                result = context.getString(R.string.text_effective_wait);
                break;
            case "0":
                result = context.getString(R.string.text_effective_0);
                break;
            default:
                result = context.getString(R.string.text_effective_null);
                break;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the six text views once per inflated row, so binding does no view searches.
     */
    class ModuleViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_product_name;
        public TextView tv_product_sn;
        public TextView tv_report_time;
        public TextView tv_po_time;
        public TextView tv_effective;
        public TextView tv_effective_cause;

        public ModuleViewHolder(View itemView) {
            super(itemView);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_product_sn = itemView.findViewById(R.id.tv_product_sn);
            tv_report_time = itemView.findViewById(R.id.tv_report_time);
            tv_po_time = itemView.findViewById(R.id.tv_po_time);
            tv_effective = itemView.findViewById(R.id.tv_effective);
            tv_effective_cause=itemView.findViewById(R.id.tv_effective_cause);
        }

    }
}
