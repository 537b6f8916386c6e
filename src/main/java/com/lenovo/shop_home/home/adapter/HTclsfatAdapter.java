/*
 * Binds a list of HtItemBean to rows inflated from ht_classification_item, and reuses recycled
 * rows through a ViewHolder kept in each row's tag. A mode string, changed through
 * notifyDataSetChanged(String), controls three things: the title tag for top items, which
 * timestamp is shown, and the wording of the sub-area label. The list is stored as passed, without
 * copying, so the caller changes it and then calls a notify method to redraw. Tapping a row's
 * sub-area block sends the row position to the ListItemBtnListener, except for drafts.
 */
package com.lenovo.shop_home.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.home.bean.HtItemBean;
import com.lenovo.shop_home.listener.ListItemBtnListener;
import com.lenovo.shop_home.utils.GlideUtils;
import com.lenovo.shop_home.utils.StringUtils;
import com.lenovo.shop_home.utils.TimeUtils;
import com.lenovo.shop_home.view.TagTextView;

import java.util.List;

public class HTclsfatAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<HtItemBean> data;
    private Context mContext;
    /**
     * The mode starts as CREATE and is compared in getView against the SamConstants topic status
     * values.
     */
    private String type = SamConstants.GET_TOPIC_STATUS_CREATE;
    private ListItemBtnListener listener;


    public HTclsfatAdapter(Context context, List<HtItemBean> data, ListItemBtnListener listener) {
        this.mContext = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The mode is stored before the redraw so that every row rebound afterwards reads the new
     * value.
     */
    public void notifyDataSetChanged(String type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for a fresh row; a recycled row already carries
        // its holder in the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.ht_classification_item, null);
            holder.ht_item_icon = convertView.findViewById(R.id.ht_item_icon);
            holder.ht_item_title = convertView.findViewById(R.id.ht_classification_item_title);
            holder.ht_item_content = convertView.findViewById(R.id.ht_classification_item_content);
            holder.ht_item_view = convertView.findViewById(R.id.tv_ht_item_view_count);
            holder.ht_item_comment = convertView.findViewById(R.id.tv_ht_item_comment_count);
            holder.ht_item_time = convertView.findViewById(R.id.tv_ht_item_time);
            holder.ll_item_subarea = convertView.findViewById(R.id.ll_item_subarea);
            holder.tv_item_subarea = convertView.findViewById(R.id.tv_item_subarea);
            holder.tv_item_subContent = convertView.findViewById(R.id.tv_item_subContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HtItemBean bean = data.get(position);

        // The title tag is chosen here. In NEW mode a top item that is not a draft gets the top
        // drawable. Otherwise, the user's own drafts are tagged "concealed" if deleted and "draft"
        // if not.
        if (bean.isTop() && !bean.isDraft() && SamConstants.GET_TOPIC_STATUS_NEW.equals(type)) {
            holder.ht_item_title.setText(StringUtils.unicode2String(bean.getTitle()));
            holder.ht_item_title.setTextTag(mContext.getResources().getDrawable(R.drawable.top));
        } else {
            holder.ht_item_title.setText(StringUtils.unicode2String(bean.getTitle()));
            if (bean.isIfMy() && bean.isDraft()) {
                if (bean.isIfDelete()) {
                    holder.ht_item_title.setTextTag(mContext.getResources().getString(R.string.concealed));
                } else {
                    holder.ht_item_title.setTextTag(mContext.getResources().getString(R.string.draft));
                }
            }
        }

        // The title is reset to two lines on every bind, because a recycled row may have been set
        // to one line by the discussion branch below.
        holder.ht_item_title.setLines(2);

        // The sub-topic line appears only when there is a sub-topic. The answer line also needs a
        // discussion, and when it is shown the title shrinks to one line to make room.
        if (bean.getSubTopic() != null) {
            holder.ht_item_content.setVisibility(View.VISIBLE);
            holder.ht_item_content.setText(mContext.getResources().getString(R.string.subarea) + ": " + StringUtils.unicode2String(bean.getSubTopic().getTitle()));

            if (bean.getDiscussion() != null) {
                holder.ht_item_title.setLines(1);
                holder.tv_item_subContent.setVisibility(View.VISIBLE);
                holder.tv_item_subContent.setText(mContext.getResources().getString(R.string.my_answer) + ": " + StringUtils.unicode2String(bean.getDiscussion().getContent()));
            } else {
                holder.tv_item_subContent.setVisibility(View.GONE);
            }
        } else {
            holder.ht_item_content.setVisibility(View.GONE);
            holder.tv_item_subContent.setVisibility(View.GONE);
        }

        holder.ht_item_view.setText(StringUtils.formatString(bean.getViewCount()));
        holder.ht_item_comment.setText(StringUtils.formatString(bean.getReplyCount()));
        // The timestamp depends on the mode: NEW uses the reply time, FOLLOW uses the follow time,
        // and any other mode, including the default CREATE, keeps the creation time.
        String createTime = bean.getCreateTime();
        if (SamConstants.GET_TOPIC_STATUS_NEW.equals(type)) {
            createTime = bean.getReplyTime();
        } else if (SamConstants.GET_TOPIC_STATUS_FOLLOW.equals(type)) {
            createTime = bean.getFollowTime();
        }
        holder.ht_item_time.setText(TimeUtils.getPrefixTime(mContext, createTime));
        // The icon is shown only if the logo is non-empty after trimming; for example, "  " hides
        // it. The trimmed URL is loaded with icon_default as the placeholder.
        if (!TextUtils.isEmpty(bean.getLogo()) && !TextUtils.isEmpty(bean.getLogo().trim())) {
            holder.ht_item_icon.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().showImg(mContext, bean.getLogo().trim(), holder.ht_item_icon, R.drawable.icon_default);
        } else {
            holder.ht_item_icon.setVisibility(View.GONE);
        }

        //判断子版块
        if (bean.getSubTopicAmount() > 0) {
            // For a count of 3 the label reads "<my_follow_subarea>  (3)". In CREATE mode that
            // text is replaced with the subarea label.
            holder.ll_item_subarea.setVisibility(View.VISIBLE);
            holder.tv_item_subarea.setText(mContext.getResources().getString(R.string.my_follow_subarea) + "  " + "(" + bean.getSubTopicAmount() + ")");
            if (type.equals(SamConstants.GET_TOPIC_STATUS_CREATE)) {
                holder.tv_item_subarea.setText(mContext.getResources().getString(R.string.subarea) + "  " + "(" + bean.getSubTopicAmount() + ")");
            }
            // A new listener is attached on every bind, so the captured position and bean belong
            // to the item now shown in a recycled row. Clicks on drafts are ignored.
            holder.ll_item_subarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !bean.isDraft()) {
                        listener.callBack(position);
                    }
                }
            });
        } else {
            // A zero or negative sub-topic count hides the whole sub-area block.
            holder.ll_item_subarea.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    class ViewHolder {
        ImageView ht_item_icon;
        TagTextView ht_item_title;
        TextView ht_item_content;
        TextView ht_item_view;
        TextView ht_item_comment;
        TextView ht_item_time;
        TextView tv_item_subarea;
        TextView tv_item_subContent;
        LinearLayout ll_item_subarea;
    }


}
