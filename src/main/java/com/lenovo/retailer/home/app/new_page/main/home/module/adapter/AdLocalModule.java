/*
 * BaseAdapter that shows a list of LabelBean modules as grid cells, each with an icon and a name.
 * Each cell view holds a ViewHolder in its tag so recycled views skip the findViewById lookups.
 * The icon is chosen per item from a remote URL, a local drawable resource or a default logo, in
 * that order.
 */
package com.lenovo.retailer.home.app.new_page.main.home.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.login.bean.LabelBean;
import com.lenovo.retailer.home.app.R;

import java.util.List;

/**
 * 本地模块适配器
 */
public class AdLocalModule extends BaseAdapter {

    private Context context;
    private List<LabelBean> cellInfoList;

    public AdLocalModule(Context context, List<LabelBean> cellInfoList) {
        this.context = context;
        this.cellInfoList = cellInfoList;
    }

    @Override
    public int getCount() {
        return cellInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return cellInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position; the adapter declares no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled cell, so one is inflated and its holder
        // stored in the tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.ad_home_local_module, null);
            holder.ivLogo = convertView.findViewById(R.id.iv_home_local_module_item_logo);
            holder.tvName = convertView.findViewById(R.id.tv_home_local_module_item_name);
            holder.tvRedDot = convertView.findViewById(R.id.iv_home_local_module_item_dot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LabelBean labelBean = cellInfoList.get(position);
        // Cancels any Glide load still targeting this recycled ImageView, so an image requested
        // for an earlier item cannot land on this one.
        Glide.with(context).clear(holder.ivLogo);
        // A non-empty URL wins and shows the logo while loading and on error. Otherwise a non-zero
        // local resource is used, and the default logo is the last resort.
        if (!TextUtils.isEmpty(labelBean.getIcon())) {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_logo).error(R.mipmap.icon_logo);
            Glide.with(context).load(labelBean.getIcon()).apply(options).into(holder.ivLogo);
        } else if (labelBean.getLocalIcon() != 0) {
            holder.ivLogo.setImageResource(labelBean.getLocalIcon());
        } else {
            holder.ivLogo.setImageResource(R.mipmap.icon_logo);
        }
        holder.tvName.setText(labelBean.getName());
        return convertView;
    }

    private class ViewHolder {
        public TextView tvRedDot;
        public TextView tvName;
        public ImageView ivLogo;
    }
}
