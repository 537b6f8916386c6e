/*
 * Shows label types as rows, each with a title and a grid of its child labels drawn by a nested
 * LabelItemAdapter. Tapping a grid cell flips that label's selected flag in the shared bean and
 * refreshes only that grid. getSelectedLabel later walks the same beans and gathers every selected
 * label into a JSON array. The selection therefore lives in the beans, not in the views.
 */
package com.lenovo.smart.retailer.page.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.sale.bean.MarketLabelBean;
import com.lenovo.smart.retailer.view.CustomGridView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketLabelAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Each top-level bean is a label type, and its getLabels() gives the child labels; getView and
     * getSelectedLabel both read these two levels.
     */
    private List<MarketLabelBean> labelBeans;

    public MarketLabelAdapter(Context context, List<MarketLabelBean> list) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.ad_market_label, null);
            holder.tvTypeName = convertView.findViewById(R.id.tv_market_label_type);
            holder.gridView = convertView.findViewById(R.id.gv_market_label_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MarketLabelBean labelBean = labelBeans.get(position);
        holder.tvTypeName.setText(labelBean.getName());
        // A new child adapter is built on every bind, recycled rows included, so the grid always
        // shows this position's labels.
        final LabelItemAdapter adapter = new LabelItemAdapter(mContext, labelBean.getLabels());
        holder.gridView.setAdapter(adapter);
        // The listener is replaced on every bind and captures this position's labelBean, so a
        // recycled row never toggles the labels of the row it showed before.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int labelPosition, long id) {
                // Flips the flag: a selected label becomes unselected and an unselected one
                // becomes selected.
                if (labelBean.getLabels().get(labelPosition).isSelected()) {
                    labelBean.getLabels().get(labelPosition).setSelected(false);
                } else {
                    labelBean.getLabels().get(labelPosition).setSelected(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView tvTypeName;
        public CustomGridView gridView;
    }

    /**
     * Emits one object per selected label, holding the type's id and name and the label's id and
     * name. For example, a type with id 3 named "Color" whose label with id 7 named "Red" is
     * selected gives [{"tagTypeCode":3,"tagValueCode":7,"tagType":"Color","tagName":"Red"}]. The
     * array is empty when nothing is selected.
     */
    public JSONArray getSelectedLabel() {
        JSONArray ja = new JSONArray();
        for (int i = 0; i < labelBeans.size(); i++) {
            for (int j = 0; j < labelBeans.get(i).getLabels().size(); j++) {
                if (labelBeans.get(i).getLabels().get(j).isSelected()) {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("tagTypeCode", labelBeans.get(i).getId());
                        jo.put("tagValueCode", labelBeans.get(i).getLabels().get(j).getId());
                        jo.put("tagType", labelBeans.get(i).getName());
                        jo.put("tagName", labelBeans.get(i).getLabels().get(j).getName());
                        ja.put(jo);
                    } catch (JSONException e) {
                        return ja;
                    }
                }
            }
        }
        return ja;
    }
}
