package com.lenovo.smart.retailer.page.main.work.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.main.work.bean.CellInfo;

import java.util.List;

/**
 * Adapter for the work entries. Each CellInfo gives an icon, a name and an unread dot.
 */
public class AdHomeWorkItem extends BaseAdapter {

    private List<CellInfo> cellInfoList;
    private Context context;

    public AdHomeWorkItem(Context context, List<CellInfo> cellInfoList) {
        this.context = context;
        this.cellInfoList = cellInfoList;
    }

    @Override
    public int getCount() {
        return cellInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return cellInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // New rows inflate the layout once and keep their views in a ViewHolder stored as the tag.
        // Recycled rows read the holder back.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.ad_home_work_info_item, null);
            viewHolder.ivLogo = view.findViewById(R.id.iv_home_work_item_logo);
            viewHolder.tvName = view.findViewById(R.id.tv_home_work_item_name);
            viewHolder.tvRedDot = view.findViewById(R.id.iv_home_work_item_dot);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        CellInfo info = cellInfoList.get(position);
        // An icon of 0 (none) or the app logo shows the logo untinted. Any other icon is tinted.
        if (info.getIcon() == 0 || info.getIcon() == R.mipmap.icon_logo) {
            viewHolder.ivLogo.setImageResource(R.mipmap.icon_logo);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, info.getIcon());
            // Tints alternate by position: even positions get home_blue_color and odd ones
            // base_color, so rows 0, 2, 4 share one colour and rows 1, 3, 5 the other.
            if (position % 2 == 0) {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.home_blue_color));
            } else {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.base_color));
            }
            viewHolder.ivLogo.setImageDrawable(drawable);
        }
        viewHolder.tvName.setText(info.getName());
        // Both branches set visibility because recycled rows keep their previous state. A zero or
        // negative count hides the dot and frees its space.
        if (info.getUnReadCount() > 0) {
            viewHolder.tvRedDot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvRedDot.setVisibility(View.GONE);
        }
        return view;
    }

    private class ViewHolder {
        public ImageView ivLogo;
        public TextView tvName;
        public TextView tvRedDot;
    }
}
