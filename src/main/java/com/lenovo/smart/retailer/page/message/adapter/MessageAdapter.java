package com.lenovo.smart.retailer.page.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.message.bean.MessageInfo;
import com.lenovo.smart.retailer.utils.BadgeUtil;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

/**
 * Adapter for the message overview: each row shows an icon, a name, the latest title and time, and
 * an unread badge. It keeps the caller's list reference rather than a copy.
 */
public class MessageAdapter extends BaseAdapter {

    private ArrayList<MessageInfo> messageList;

    private Context mContext;

    public MessageAdapter(Context context, ArrayList<MessageInfo> list) {
        this.mContext = context;
        this.messageList = list;
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.ad_message_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_message_list_headImage);
            holder.llHeader = (LinearLayout)convertView.findViewById(R.id.ll_message_list_headImage);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.iv_message_list_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.iv_message_list_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.iv_message_list_content);
            // Created once per inflated row and kept in the holder, so recycled rows reuse the
            // same badge view.
            holder.badge = BadgeUtil.getQView(mContext,holder.llHeader);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MessageInfo msg = messageList.get(position);


        Glide.with(mContext).load(msg.getUrl()).into(holder.imageView);

        holder.tvTitle.setText(msg.getName());
        holder.tvContent.setText(msg.getLastTile());

        if (msg.getLastCreateAt() != null) {
            holder.tvTime.setText(msg.getLastCreateAt());
        }
        // A zero count hides the badge; any other count is shown as given.
        if(msg.getUnReadNum()!=0)
        {
            holder.badge.setBadgeNumber(msg.getUnReadNum());
        }else{
            holder.badge.hide(true);
        }

        // Applied on every bind, whether or not the badge is visible. The true flag marks the
        // offsets as dp values.
        holder.badge.setGravityOffset(-4,-4,true);


        return convertView;
    }


    private class ViewHolder {
        public ImageView imageView;
        public LinearLayout llHeader;
        public QBadgeView badge;
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvTime;

    }


}
