/*
 * Adapts a list of users for a spinner or list, giving one text row per user from a layout, filled
 * with the name and the user value joined by a space. The list is held by reference, not copied,
 * so changes to it show after notifyDataSetChanged.
 */
package com.lenovo.shop_home.subarea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.subarea.bean.UserInfo;

import java.util.List;

/**
 * Rows of found users, each "name user".
 */
public class CustomerSpinnerAdapter extends BaseAdapter {
    private final Context context;
    private final List<UserInfo> userInfos;

    public CustomerSpinnerAdapter(Context context, List<UserInfo> userInfos) {
        this.context = context;
        this.userInfos = userInfos;
    }

    @Override
    public int getCount() {
        return userInfos.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return userInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a new row inflates the layout, and its text is
        // set again below in either case.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_customer_spinner_item, null);
        }
        UserInfo info = userInfos.get(position);
        ((TextView) convertView.findViewById(R.id.tv_spinner_item)).setText(info.getName() + " " + info.getUser());
        return convertView;
    }
}
