/*
 * List adapter for the reports of one month. Each row shows a prefix string, the week number from
 * the report's create time, a week string and the name, with the create date below as yyyy-MM-dd.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.lenovo.smart.retailer.page.weekly.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.util.List;

/**
 * The reports of one month inside a weekly list row: week number and name, and the date.
 */
public class WeeklyListItemAdapter extends BaseAdapter {

    private Context context;
    private List<WeeklyMsgBean> msgBeanList;

    private class ViewHolder {
        public TextView tvName;
        public TextView tvTime;
    }

    public WeeklyListItemAdapter(Context context, List<WeeklyMsgBean> msgBeans) {
        this.context = context;
        msgBeanList = msgBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives; getItem
        // and getView have no such check.
        return msgBeanList == null ? 0 : msgBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row brings back the
        // holder set in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.ad_weekly_list_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_weekly_item_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_weekly_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WeeklyMsgBean msgBean = msgBeanList.get(position);
        // The label joins two string resources around the week number from
        // TimeUtils.getWeekByTime, then a space and the report name; e.g. prefix, 12, week text,
        // space, name.
        holder.tvName.setText(context.getResources().getString(R.string.text_number_no) + TimeUtils.getWeekByTime(msgBean.getCreate_time())
                + context.getResources().getString(R.string.text_week) + " " + msgBean.getName());
        holder.tvTime.setText(TimeUtils.getFormatTime(msgBean.getCreate_time(), "yyyy-MM-dd"));
        return convertView;
    }
}
