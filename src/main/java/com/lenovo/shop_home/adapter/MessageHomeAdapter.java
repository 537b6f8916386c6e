/*
 * Renders message rows for a list view from a list of MessageListBean, binding photo, name, code,
 * topic title and reply texts into recycled row views. The messageFlag passed to the constructor
 * picks the row mode: 2 hides the second reply line and shows only getMyContent, while any other
 * value shows getHisContent, a date and getMyContent. Tapping the title opens SubAreaHomeActivity
 * with the topic id. Tapping the reply area forwards the position and bean to the listener set
 * through setFunctionListener, which can be set after construction.
 */
package com.lenovo.shop_home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.bean.MessageListBean;
import com.lenovo.shop_home.listener.AdapterFunctionListener;
import com.lenovo.shop_home.subarea.SubAreaHomeActivity;
import com.lenovo.shop_home.utils.GlideUtils;

import java.util.List;

public class MessageHomeAdapter extends BaseAdapter {
    private Context context;
    private List<MessageListBean> dataList;
    /**
     * Value 2 selects the reduced row mode in getView; any other value selects the full mode with
     * the date and both reply texts.
     */
    private int messageFlag;
    /**
     * Optional; while it is null, taps on the reply area do nothing.
     */
    private AdapterFunctionListener functionListener;

    public MessageHomeAdapter(Context context, List<MessageListBean> dataList, int messageFlag) {
        this.context = context;
        this.dataList = dataList;
        this.messageFlag = messageFlag;
    }

    @Override
    public int getCount() {
        // The list is kept by reference from the constructor, so the caller's later edits show up
        // after notifyDataSetChanged.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the items
        // themselves.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Holder pattern: a new row is inflated and its views looked up once, then the holder is
        // stored as the tag so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_home_adapter, null);
            holder = new Holder();
            holder.llJumpToDetail = convertView.findViewById(R.id.ll_jump_to_details);
            holder.imgHead = convertView.findViewById(R.id.message_img_head);
            holder.tvName = convertView.findViewById(R.id.message_tv_name);
            holder.tvDcode = convertView.findViewById(R.id.message_tv_dcode);
            holder.tvDate = convertView.findViewById(R.id.message_tv_date);
            holder.tvReplyToMe = convertView.findViewById(R.id.tv_reply_to_me);
            holder.tvReplyMy = convertView.findViewById(R.id.tv_reply_my);
            holder.tvReplyTitle = convertView.findViewById(R.id.tv_title);
            holder.llSoonReply = convertView.findViewById(R.id.ll_soon_reply);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final MessageListBean listBean = dataList.get(position);
        GlideUtils.getInstance().showImg(context, listBean.getPhoto(), holder.imgHead);
        holder.tvName.setText(listBean.getNameCN());
        holder.tvDcode.setText(listBean.getdCode());
        holder.tvReplyTitle.setText(listBean.getTopicTitle());
        // Mode 2 hides tvReplyMy; the other branch makes it visible again, which matters because a
        // recycled row may come from either mode.
        if (messageFlag == 2) {
            holder.tvReplyMy.setVisibility(View.GONE);
            holder.tvReplyToMe.setText(listBean.getMyContent());
        } else {
            holder.tvReplyToMe.setText(listBean.getHisContent());
            // Keeps the text before the first space and swaps dashes for slashes, so a createTime
            // of the form yyyy-MM-dd HH:mm is shown as yyyy/MM/dd.
            String date = listBean.getCreateTime().split(" ")[0];

            date = date.replace("-", "/");
            holder.tvDate.setText(date);
            holder.tvReplyMy.setVisibility(View.VISIBLE);
            holder.tvReplyMy.setText(listBean.getMyContent());
        }
        // Listeners are set on every bind, so they capture this position and bean rather than
        // those of the row's earlier use.
        holder.tvReplyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳过去次区Topic
                Intent intent = new Intent(context, SubAreaHomeActivity.class);
                intent.putExtra("topicId", listBean.getTopicId());
                context.startActivity(intent);
            }
        });
        holder.llSoonReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (functionListener != null) {
                    // Passes the position and bean captured when the row was bound.
                    functionListener.call(position, listBean);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views and is stored as the row view's tag.
     */
    class Holder {
        LinearLayout llJumpToDetail;
        ImageView imgHead;
        TextView tvName;
        TextView tvDcode;
        TextView tvDate;
        TextView tvReplyToMe;
        ImageView imgReply;
        TextView tvReplyDate;
        TextView tvReplyMy;
        TextView tvReplyTitle;
        LinearLayout llSoonReply;
    }

    /**
     * The click handler reads this field at tap time, so setting it after the list is shown still
     * takes effect.
     */
    public void setFunctionListener(AdapterFunctionListener functionListener) {
        this.functionListener = functionListener;
    }
}
