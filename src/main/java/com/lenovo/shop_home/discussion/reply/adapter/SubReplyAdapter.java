/*
 * Binds a list of SubReplyBean second-level replies to rows showing the author, content, like
 * count and time. When the reply targets someone, the row also shows a reply-to section with that
 * person's name and code. A like tap passes the bean to praiseListener. A reply tap posts a what=2
 * message carrying the sub-reply's ids to the handler, then calls listItemBtnListener with the
 * position. The shield flag blocks the like callback and the handler message. An extra
 * notifyDataSetChanged overload rebinds one visible row in place instead of redrawing the whole
 * list.
 */
package com.lenovo.shop_home.discussion.reply.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.discussion.reply.bean.SubReplyBean;
import com.lenovo.shop_home.listener.ListItemBtnListener;
import com.lenovo.shop_home.listener.PraiseListener;

import java.util.List;

/**
 * 二级回复适配器类
 */

public class SubReplyAdapter extends BaseAdapter {

    private Context context;
    private List<SubReplyBean> subReplyBeanList;
    private PraiseListener praiseListener;
    private ListItemBtnListener listItemBtnListener;
    private Handler handler;
    private boolean isShield = false;

    public SubReplyAdapter(Context context, List<SubReplyBean> subReplyBeanList) {
        this.context = context;
        this.subReplyBeanList = subReplyBeanList;
    }

    /**
     * The flag is fixed at construction; ReplyAdapter passes its current flag each time it binds a
     * row.
     */
    public SubReplyAdapter(Context context, List<SubReplyBean> subReplyBeanList, Handler handler, boolean isShield) {
        this.context = context;
        this.subReplyBeanList = subReplyBeanList;
        this.handler = handler;
        this.isShield = isShield;
    }

    @Override
    public int getCount() {
        return subReplyBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return subReplyBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference rather than appending to it, then redraws.
     */
    public void addAll(List<SubReplyBean> subReplyBeanList) {
        this.subReplyBeanList = subReplyBeanList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.ad_subreply_item, null);
            holder.tvName = (TextView) view.findViewById(R.id.tv_subreply_item_name);
            //用户编码
            holder.tvDCode = (TextView) view.findViewById(R.id.tv_subreply_item_dCode);
            holder.tvPraise = (TextView) view.findViewById(R.id.tv_subreply_item_praise);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_subreply_item_content);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_subreply_item_time);
            holder.llReTo = (LinearLayout) view.findViewById(R.id.ll_subreply_item_reTo);
            holder.tvReName = (TextView) view.findViewById(R.id.tv_subreply_item_rename);
            holder.tvReDCode = (TextView) view.findViewById(R.id.tv_subreply_item_reDCode);
            holder.tvRePly = (TextView) view.findViewById(R.id.tv_subreply);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        final SubReplyBean subReplyBean = subReplyBeanList.get(position);
        holder.tvName.setText(subReplyBean.getNameCN());
        holder.tvDCode.setText(subReplyBean.getdCode());
        holder.tvContent.setText(subReplyBean.getContent());
        // The count and the localized suffix are joined, e.g. 3 followed by the string_praise
        // text.
        holder.tvPraise.setText(subReplyBean.getLikeCount() + context.getResources().getString(R.string.string_praise));
        holder.tvReDCode.setText(subReplyBean.getdCode());

        // INVISIBLE rather than GONE keeps the reply-to section's space in the layout when hisId
        // is empty.
        if (!TextUtils.isEmpty(subReplyBean.getHisId())) {
            holder.llReTo.setVisibility(View.VISIBLE);
        } else {
            holder.llReTo.setVisibility(View.INVISIBLE);
        }

        holder.tvReName.setText(subReplyBean.getHisName());
        holder.tvReDCode.setText(subReplyBean.getHisdCode());
        // The like icon is set as the left compound drawable of the count text, chosen by whether
        // the user already liked the reply.
        if (subReplyBean.isIfLike()) {
            holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.icon_parise_smalllike), null, null, null);
        } else {
            holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.icon_parise_inactivesmalllike), null, null, null);
        }
        holder.tvTime.setText(subReplyBean.getCreateTime());
        //点赞
        holder.tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseListener != null && !isShield) {
                    praiseListener.praise(subReplyBean);
                }
            }
        });
        reply(holder.tvRePly, position);
        return view;
    }

    public void setPraiseListener(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setListItemBtnListener(ListItemBtnListener listItemBtnListener) {
        this.listItemBtnListener = listItemBtnListener;
    }

    /**
     * 回复点击事件
     */
    private void reply(TextView tvRePly, final int position) {
        tvRePly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A message is posted only when a handler exists and shielding is off.
                if(handler != null && !isShield) {
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    Bundle bundle = new Bundle();
                    // The bean is read at click time using the position captured at bind. The
                    // sub-reply's own id goes under key replyTo and its replyId under key replyId.
                    bundle.putInt("replyTo", subReplyBeanList.get(position).getId());
                    bundle.putInt("replyId", subReplyBeanList.get(position).getReplyId());
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
                // This callback runs after the handler message when a listener is set.
                if(listItemBtnListener != null) {
                    listItemBtnListener.callBack(position);
                }
            }
        });

    }

    private class ViewHolder {
        public TextView tvName, tvDCode, tvPraise, tvContent, tvTime,
                tvReName, tvReDCode,tvRePly;
        public LinearLayout llReTo;
    }

    /**
     * Rebinds one row only if its position is on screen. The child index is offset from the first
     * visible position, e.g. first visible 4 and position 6 gives child 2. getView then reuses
     * that child as convertView, so only its holder's views are updated.
     */
    public void notifyDataSetChanged(ListView listView, int position) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (position>=firstVisiblePosition&&position<=lastVisiblePosition) {
            View view = listView.getChildAt(position - firstVisiblePosition);
            getView(position,view,listView);
        }
    }

}
