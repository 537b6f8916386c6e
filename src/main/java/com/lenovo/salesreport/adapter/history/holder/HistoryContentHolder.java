/*
 * Row holder for one history record. The constructor looks up the row's views once, and bind fills
 * in time, IMEI and model text, then switches between a valid and an invalid look based on the
 * record's flag.
 */
package com.lenovo.salesreport.adapter.history.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.salesreport.R;
import com.lenovo.salesreport.bean.HistoryBean;

public class HistoryContentHolder extends RecyclerView.ViewHolder {

    private TextView time;
    private TextView tv_ad_item_module;
    private TextView tv_ad_item_imei;
    private TextView tv_ad_item_invialid_cause;
    private LinearLayout ll_invalid_cause;
    private ImageView iv_ad_item_valid;

    public HistoryContentHolder(View view){
        super(view);
        time=view.findViewById(R.id.tv_ad_item_time);
        tv_ad_item_module=view.findViewById(R.id.tv_ad_item_module);
        tv_ad_item_imei=view.findViewById(R.id.tv_ad_item_imei);
        tv_ad_item_invialid_cause=view.findViewById(R.id.tv_ad_item_invialid_cause);
        ll_invalid_cause=view.findViewById(R.id.ll_invalid_cause);
        iv_ad_item_valid=view.findViewById(R.id.iv_ad_item_valid);
    }

    public void bind(Context context,HistoryBean.DataDTO.ListItemDTO bean){
        // The time is set as given, with no empty check.
        time.setText(bean.getCreateTime());
        // Each label is a string resource followed by the value; an empty or null value leaves the
        // label alone, such as just the IMEI prefix.
        if(!TextUtils.isEmpty(bean.getReportImei())){
            tv_ad_item_imei.setText(context.getResources().getString(R.string.imei_number).concat(bean.getReportImei()));
        }else{
            tv_ad_item_imei.setText(context.getResources().getString(R.string.imei_number).concat(""));
        }
        if(!TextUtils.isEmpty(bean.getPhoneModel())){
            tv_ad_item_module.setText(context.getResources().getString(R.string.text_model).concat(bean.getPhoneModel()));
        }else{
            tv_ad_item_module.setText(context.getResources().getString(R.string.text_model).concat(""));
        }

        // Both branches set the reason line's visibility and the icon, because a recycled holder
        // keeps whatever state its previous row left.
        if(bean.getIsValid()){
            ll_invalid_cause.setVisibility(View.GONE);
            iv_ad_item_valid.setImageResource(R.drawable.icon_sale_effective);
        }else{
            iv_ad_item_valid.setImageResource(R.drawable.icon_sale_invalid);
            ll_invalid_cause.setVisibility(View.VISIBLE);
            // Shows the reason label followed by the reason, or the label alone when the reason is
            // empty.
            tv_ad_item_invialid_cause.setText(context.getResources().getString(R.string.sales_report_reason).concat(TextUtils.isEmpty(bean.getReason()) ? "" : bean.getReason()));
        }
    }
}
