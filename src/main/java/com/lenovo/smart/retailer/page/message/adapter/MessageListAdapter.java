/*
 * Shows a list of message beans as rows in an adapter-backed list, with one inflated layout per
 * row. getView reuses recycled rows through a ViewHolder kept in the view's tag. It then fills the
 * row from the bean at that position: a time label, the title, a full timestamp, optional content
 * text and an optional attachment count. Taps on a row's content area go, with that row's bean, to
 * the listener passed to setItemClick, which must be set before a row is tapped.
 */
package com.lenovo.smart.retailer.page.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.message.bean.MessageListBean;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    /**
     * Stored by reference, not copied; getCount, getItem and getView all read it directly.
     */
    private List<MessageListBean> messageList;
    private itemClick itemClick;

    private Context context;

    public MessageListAdapter(Context context, List<MessageListBean> list) {
        this.context = context;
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
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // On first use the layout is inflated and its child views are cached in a holder stored as
        // the tag; a recycled view skips the lookups and reads the holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.ad_message_list_item, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_message_list_item_time);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.iv_message_list_item_title);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_message_list_item_content_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.iv_message_list_item_content);
            holder.llContent = (LinearLayout)convertView.findViewById(R.id.ll_message_list_item_content);
            holder.llAttachment = (LinearLayout)convertView.findViewById(R.id.ll_message_list_attachment);
            holder.tvAttachmentNum = (TextView) convertView.findViewById(R.id.tv_message_list_attachment_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MessageListBean msg = messageList.get(position);
        // Starts as the current time, so if createAt fails to parse, both time labels show the
        // moment of binding.
        Date date = new Date();
        try {
            date = TimeUtils.stringToDate(msg.getCreateAt(),"yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both labels come from the same parsed millisecond value: the first goes through the
        // prefix formatter, the second is rendered back in the input pattern.
        holder.tvTime.setText(TimeUtils.getMsgPrefixTime(context,date.getTime(),false));
        holder.tvTitle.setText(msg.getTitle());
        holder.tvDate.setText(TimeUtils.getFormatTime(date.getTime(),"yyyy-MM-dd HH:mm:ss"));

        // Each branch sets visibility explicitly because rows are recycled, and a reused row may
        // still hold an earlier item's state.
        if(!TextUtils.isEmpty(msg.getContent()))
        {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(msg.getContent());
        }else{
            holder.tvContent.setVisibility(View.GONE);
        }


        // Zero hides the attachment block; any other value, e.g. 3, is shown as the text "3".
        if(msg.getAdditionalFile()!=0)
        {
            holder.llAttachment.setVisibility(View.VISIBLE);
            holder.tvAttachmentNum.setText(""+msg.getAdditionalFile());
        }else{
            holder.llAttachment.setVisibility(View.GONE);
        }

        // A new listener on each bind captures this position's bean, so a recycled row reports the
        // item it now shows.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(msg);
            }
        });

        return convertView;
    }

    public void setItemClick(itemClick listener)
    {
        this.itemClick = listener;
    }

    /**
     * Child views of one row, looked up once per inflated view.
     */
    private class ViewHolder {
        public TextView tvTime;
        public TextView tvTitle;
        public TextView tvDate;
        public TextView tvContent;
        public LinearLayout llContent,llAttachment;
        public TextView tvAttachmentNum;

    }

    /**
     * Callback for taps on a row's content area, receiving the tapped message bean.
     */
    public interface itemClick{
        public void click(MessageListBean bean);
    }





}
