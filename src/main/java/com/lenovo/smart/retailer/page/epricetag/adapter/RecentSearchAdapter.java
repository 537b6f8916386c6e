package com.lenovo.smart.retailer.page.epricetag.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;

import java.util.List;

/**
 * Shows recent search strings. The last position is always drawn as the clear-history row, so the
 * string at that position is never displayed.
 */
public class RecentSearchAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;

    public RecentSearchAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int normalType = 0;
        int clearHistoryType = 1;
        // The last position gets type 1, and every other position gets type 0.
        return position == (getCount() - 1) ? clearHistoryType : normalType;
    }

    @Override
    public int getViewTypeCount() {
        // This must stay in step with the two values returned by getItemViewType.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, and a new row is inflated on every call.
        int type = getItemViewType(position);
        if (type == 0) {
            ViewHolder holder = null;
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_recent_search, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_search_item_logo);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_search_item_title);

            holder.tvTitle.setText(list.get(position));
        } else if (type == 1) {
            ViewHolder holder = null;
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_clear_history, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.clear_icon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.clear_history);
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView imageView;
        public TextView tvTitle;
    }
}
