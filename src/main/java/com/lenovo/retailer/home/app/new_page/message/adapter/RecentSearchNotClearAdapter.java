/*
 * Backs a list view with one row per keyword string, all using the same row layout. Rows are
 * recycled through a holder kept in each row's tag, so the title view is looked up only once, when
 * a row is first inflated.
 */
package com.lenovo.retailer.home.app.new_page.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.retailer.home.app.R;

import java.util.List;

/**
 * Shows recent search keywords, every one as a plain row (there is no clear-history row).
 */
public class RecentSearchNotClearAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;

    public RecentSearchNotClearAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a row.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the current order of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_recent_search, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_search_item_title);
            convertView.setTag(holder);
        } else {
            // The holder was stored in the tag when this row was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(list.get(position));
        return convertView;
    }

    private class ViewHolder {
        public TextView tvTitle;
    }
}
