package com.lenovo.retailer.home.app.new_page.main.adapter;

import android.widget.TextView;

/**
 * Caches a shop row's three views so getView skips lookups.
 */
class ViewHolder {
    public TextView tvShopName;
    public TextView tvShopCode;
    public TextView btnChangeShop;
}
