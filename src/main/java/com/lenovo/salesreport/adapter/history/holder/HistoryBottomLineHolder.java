/*
 * Footer row holder whose single text view reads either as loading or as all loaded, chosen by the
 * flag the adapter passes in.
 */
package com.lenovo.salesreport.adapter.history.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.salesreport.R;

public class HistoryBottomLineHolder extends RecyclerView.ViewHolder {

    private TextView loading;

    public HistoryBottomLineHolder(View view){
        super(view);
        loading=view.findViewById(R.id.tv_sales_report_loading);
    }

    public void bind(boolean hasMore){
        // Both branches set VISIBLE, so the footer always shows; only its text changes.
        if(hasMore){
            loading.setText(R.string.sales_report_loading);
            loading.setVisibility(View.VISIBLE);
        }else {
            loading.setText(R.string.sales_report_loaded);
            loading.setVisibility(View.VISIBLE);
        }
    }
}
