/*
 * Binds a list of ReplyBean top-level replies to ListView rows. Each row shows the author,
 * content, like count and time, plus a nested list of sub-replies drawn by a new SubReplyAdapter.
 * Taps go to listeners set by the caller: row likes go to praiseListener, row replies to
 * listItemBtnListener, sub-reply likes to subPraiseListener, and sub-reply button taps to
 * functionListener. A shield flag blocks this adapter's like and reply callbacks and is handed to
 * each sub-adapter. The show-more row switches a bean between its full default sub-reply list and
 * that list's first three entries, then redraws.
 */
package com.lenovo.shop_home.discussion.reply.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.discussion.reply.bean.ReplyBean;
import com.lenovo.shop_home.discussion.reply.bean.SubReplyBean;
import com.lenovo.shop_home.listener.AdapterFunctionListener;
import com.lenovo.shop_home.listener.ListItemBtnListener;
import com.lenovo.shop_home.listener.PraiseListener;
import com.lenovo.shop_home.utils.GlideUtils;
import com.lenovo.shop_home.utils.StringUtils;
import com.lenovo.shop_home.view.MyListView;

import java.util.List;

/**
 * 回复列表Adapter
 */

public class ReplyAdapter extends BaseAdapter {

    private Context context;
    private List<ReplyBean> itemBeans;
    //点赞事件
    private PraiseListener praiseListener;
    //子回复点赞事件
    private PraiseListener subPraiseListener;
    //点击事件
    private ListItemBtnListener listItemBtnListener;
    private Handler handler;

    /**
     * When true, like and reply taps in this adapter do nothing, and each sub-reply adapter built
     * afterwards receives the same flag.
     */
    private boolean isShield = false;

    //子回复点击事件
    private AdapterFunctionListener functionListener;

    /**
     * Without a handler, the sub-reply adapters built from this one get a null handler, so their
     * reply taps post no message.
     */
    public ReplyAdapter(Context context, List<ReplyBean> itemBeans) {
        this.context = context;
        this.itemBeans = itemBeans;
    }

    public ReplyAdapter(Context context, List<ReplyBean> itemBeans, Handler handler) {
        this.context = context;
        this.itemBeans = itemBeans;
        this.handler = handler;
    }

    /**
     * Stores the given list reference instead of copying it, then redraws every row.
     */
    public void updateData(List<ReplyBean> itemBeans) {
        this.itemBeans = itemBeans;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return itemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        // Only a new row is inflated and has its views looked up into a ViewHolder; a recycled row
        // reuses the holder kept in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.ad_reply_item, null);
            //头像
            holder.ivHeader = (ImageView) view.findViewById(R.id.iv_reply_item_header);
            //用户名
            holder.tvUserName = (TextView) view.findViewById(R.id.tv_reply_item_username);
            //用户编码
            holder.tvDCode = (TextView) view.findViewById(R.id.tv_reply_item_dCode);
            //点赞
            holder.ivPraise = (ImageView) view.findViewById(R.id.iv_reply_item_praise);
            //内容
            holder.tvContent = (TextView) view.findViewById(R.id.tv_reply_item_content);
            //时间
            holder.tvTime = (TextView) view.findViewById(R.id.tv_reply_item_time);
            //回复
            holder.tvReply = (TextView) view.findViewById(R.id.tv_reply_item_reply);
            //赞(次数)
            holder.tvPraiseCount = (TextView) view.findViewById(R.id.tv_reply_item_praise_count);
            //点赞
            holder.llPraise = (LinearLayout) view.findViewById(R.id.ll_reply_item_praise);
            //二级回复listView
            holder.myListView = (MyListView) view.findViewById(R.id.lv_reply_item_sub);
            //查看更多(收起回复)
            holder.llShowMore = (LinearLayout) view.findViewById(R.id.ll_show_more);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // The bean is captured final so the like listener below acts on the bean bound here, even
        // after the row is recycled for another position.
        final ReplyBean itemBean = itemBeans.get(position);

        if (!TextUtils.isEmpty(itemBean.getPhoto())) {
            GlideUtils.getInstance().showImg(context, itemBean.getPhoto(), holder.ivHeader);
        } else {
            // Clearing the image stops a recycled row from keeping the previous author's avatar.
            holder.ivHeader.setImageDrawable(null);
        }
        holder.tvUserName.setText(itemBean.getNameCN());
        holder.tvDCode.setText(itemBean.getdCode());
        // Top-level content goes through StringUtils.unicode2String before display; sub-reply
        // content is shown unconverted.
        holder.tvContent.setText(StringUtils.unicode2String(itemBean.getContent()));
        // The count and the localized suffix are joined, e.g. 12 followed by the string_praise
        // text.
        holder.tvPraiseCount.setText(itemBean.getLikeCount() + context.getResources().getString(R.string.string_praise));
        holder.tvTime.setText(itemBean.getCreateTime());

        setReplyClickListener(holder.tvReply, position);
        if (itemBean.isIfLike()) {
            holder.ivPraise.setImageResource(R.drawable.icon_parise_smalllike);
        } else {
            holder.ivPraise.setImageResource(R.drawable.icon_parise_inactivesmalllike);
        }
        //点赞
        holder.llPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(praiseListener != null && !isShield) {
                    praiseListener.praise(itemBean);
                }
            }
        });
        // The show-more row appears only when the default sub-reply list has more than three
        // entries, e.g. five. With three or fewer the row is hidden and any existing sub-reply
        // list is shown unchanged.
        if (itemBean.getSubReply() != null && itemBean.getDefaultSubReply() != null && itemBean.getDefaultSubReply().size() > 3) {
            holder.llShowMore.setVisibility(View.VISIBLE);
            // Relies on the child order of ll_show_more: index 0 must be a TextView and index 1 an
            // ImageView, or these casts throw.
            ImageView arrow = (ImageView) holder.llShowMore.getChildAt(1);
            TextView textView = (TextView) holder.llShowMore.getChildAt(0);
            // When isMoreShowAlready is true the full list is showing, so the label offers to
            // collapse it.
            if (itemBean.isMoreShowAlready()) {
                textView.setText("收起回复");
                arrow.setBackgroundResource(R.drawable.icon_up);
            } else {
                textView.setText("查看全部回复");
                arrow.setBackgroundResource(R.drawable.icon_down);
            }
            setReplyAdapter(holder, position, itemBean.getSubReply());
        } else {
            holder.llShowMore.setVisibility(View.GONE);

            if (itemBean.getSubReply() != null && itemBean.getSubReply().size() > 0) {
                setReplyAdapter(holder, position, itemBean.getSubReply());
            } else {
                setReplyAdapter(holder, position, null);
            }
        }

        // The show-more listener is attached on every bind, even when that row is hidden.
        clickShowMore(position, holder);
        return view;
    }

    /**
     * A new SubReplyAdapter is built on every bind, so it always picks up the current shield flag,
     * handler and listeners. A null or empty list just hides the nested list.
     */
    private void setReplyAdapter(ViewHolder holder, int position, List<SubReplyBean> list) {
        if (list != null && list.size() > 0) {
            final SubReplyAdapter replyAdapter = new SubReplyAdapter(context, list,
                    handler, isShield);
            holder.myListView.setVisibility(View.VISIBLE);
            holder.myListView.setAdapter(replyAdapter);
            replyAdapter.setPraiseListener(subPraiseListener);
            if (functionListener != null) {
                // Sub-reply button taps are turned into functionListener.call with the position
                // and the SubReplyBean at it. If functionListener is null at bind time, no
                // callback is set.
                replyAdapter.setListItemBtnListener(new ListItemBtnListener() {
                    @Override
                    public void callBack(int position) {
                        functionListener.call(position, replyAdapter.getItem(position));
                    }
                });
            }
        } else {
            holder.myListView.setVisibility(View.GONE);
        }
    }

    public void setPraiseListener(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setSubPraiseListener(PraiseListener subPraiseListener) {
        this.subPraiseListener = subPraiseListener;
    }

    /**
     * 查看更多/收起回复
     */
    private void clickShowMore(final int position, ViewHolder holder) {
        // The bean is looked up by position at click time, and its expanded state is flipped.
        holder.llShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyBean bean = itemBeans.get(position);
                if (!bean.isMoreShowAlready()) {
                    bean.setMoreShowAlready(true);
                    // Expanding shows the whole default list.
                    bean.setSubReply(bean.getDefaultSubReply());
                } else {
                    bean.setMoreShowAlready(false);
                    // Collapsing keeps a view of the first three default entries, e.g. five
                    // replies become items 0 to 2. The row is visible only when the list has more
                    // than three entries, so subList(0, 3) stays in range.
                    bean.setSubReply(bean.getDefaultSubReply().subList(0, 3));
                }
                // Redrawing rebuilds each nested adapter from the updated subReply list.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 回复点击事件
     */
    private void setReplyClickListener(TextView tvReply, final int position) {
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listItemBtnListener != null && !isShield) {
                    listItemBtnListener.callBack(position);
                }
            }
        });

    }

    public void setListItemBtnListener(ListItemBtnListener listItemBtnListener) {
        this.listItemBtnListener = listItemBtnListener;
    }

    public void setFunctionListener(AdapterFunctionListener functionListener) {
        this.functionListener = functionListener;
    }

    /**
     * Redrawing makes getView build each sub-reply adapter again with the new flag.
     */
    public void setShield(boolean shield) {
        isShield = shield;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public TextView tvUserName, tvDCode, tvContent, tvTime, tvReply,
                tvPraiseCount;
        public ImageView ivHeader, ivPraise;
        public LinearLayout llPraise, llShowMore;
        public MyListView myListView;
    }
}
