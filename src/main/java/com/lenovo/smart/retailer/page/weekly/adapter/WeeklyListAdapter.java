/*
 * Renders each WeeklyBean as a row with a year-month heading and an inner CustomListView of that
 * group's reports. Rows are recycled through a ViewHolder kept in the view tag. On each bind the
 * inner list gets a fresh WeeklyListItemAdapter and click listener for the current bean. A click
 * on an inner item is forwarded to the WeeklyView as the chosen WeeklyMsgBean.
 */
package com.lenovo.smart.retailer.page.weekly.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyBean;
import com.lenovo.smart.retailer.page.weekly.view.WeeklyView;
import com.lenovo.smart.retailer.view.CustomListView;

import java.util.List;

/**
 *  周周报列表的加载
 */

public class WeeklyListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller shares this list by reference. It mutates the list and then calls
     * notifyDataSetChanged.
     */
    private List<WeeklyBean> weeklyBeenList;
    private WeeklyView weeklyView;

    private class ViewHolder {
        public CustomListView listView;
        public TextView tvTitle;
    }

    public WeeklyListAdapter(Context context, List<WeeklyBean> weeklyBeans, WeeklyView weeklyView) {
        this.context = context;
        weeklyBeenList = weeklyBeans;
        this.weeklyView = weeklyView;
    }

    @Override
    public int getCount() {
        return weeklyBeenList.size();
    }

    @Override
    public Object getItem(int position) {
        return weeklyBeenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the item id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.ad_weekly_list, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_weekly_title);
            holder.listView = (CustomListView) convertView.findViewById(R.id.lv_weekly_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the listener captures this row's bean. Because the listener is replaced on
        // every bind, a recycled row never reports items from the group it showed before.
        final WeeklyBean weeklyBean = weeklyBeenList.get(position);
        holder.tvTitle.setText(weeklyBean.getYearMonth());
        holder.listView.setAdapter(new WeeklyListItemAdapter(context, weeklyBean.getMessageWeeklyList()));

        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // This position is the inner list's own, which shadows the outer row position. It
                // indexes the group's report list.
                weeklyView.viewWeeklyDetail(weeklyBean.getMessageWeeklyList().get(position));
            }
        });
        return convertView;
    }
}
