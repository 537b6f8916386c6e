/*
 * Renders a flat list of MarketLabelBean entries as text cells, one per label, styling each by its
 * selected flag. Row views are recycled through a ViewHolder kept in the view tag. The list is
 * read on every call, so edits to the beans show up after notifyDataSetChanged.
 */
package com.lenovo.smart.retailer.page.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.sale.bean.MarketLabelBean;

import java.util.List;

public class LabelItemAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, and read by getCount and getView on every call, so it must be
     * non-null.
     */
    private List<MarketLabelBean> labelBeans;

    public LabelItemAdapter(Context context, List<MarketLabelBean> list) {
        mContext = context;
        labelBeans = list;
    }

    @Override
    public int getCount() {
        return labelBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return labelBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and looks up the TextView; a recycled row takes the
        // holder back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.ad_market_label_item, null);
            holder.tvItemTxt = convertView.findViewById(R.id.tv_label_item_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MarketLabelBean labelsBean = labelBeans.get(position);
        holder.tvItemTxt.setText(labelsBean.getName());
        // Both branches set both the text color and the background, so a recycled cell never keeps
        // the style of the row it showed before.
        if (labelsBean.isSelected()) {
            holder.tvItemTxt.setTextColor(mContext.getResources().getColor(R.color.base_color));
            holder.tvItemTxt.setBackgroundResource(R.drawable.view_market_label_selected);
        } else {
            holder.tvItemTxt.setTextColor(mContext.getResources().getColor(R.color.base_grey));
            holder.tvItemTxt.setBackgroundResource(R.drawable.view_market_label_unselect);
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView tvItemTxt;
    }
}
