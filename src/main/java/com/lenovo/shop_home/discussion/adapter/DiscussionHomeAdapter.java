/*
 * Feeds a ListView whose row 0 is a header for the sub-area and whose other rows each show one
 * DiscussionBean from a list held by reference. The header shows a background image, title, tagged
 * content, editor and creation time, plus a join or view-all button that calls the
 * HtFunctionListener given to the constructor. Post rows send taps to the listeners that the
 * setters install after construction, and they show post images through a read-only nested
 * DiscussionImageAdapter. praise changes the like flag and count of the matching post in that same
 * list and then redraws, so the list and the rows stay in step.
 */
package com.lenovo.shop_home.discussion.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lenovo.shop_home.R;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.discussion.ShowPicActivity;
import com.lenovo.shop_home.discussion.bean.DiscussionBean;
import com.lenovo.shop_home.listener.AdapterFunctionListener;
import com.lenovo.shop_home.listener.HtFunctionListener;
import com.lenovo.shop_home.listener.ListItemBtnListener;
import com.lenovo.shop_home.listener.PraiseListener;
import com.lenovo.shop_home.listener.ShieldListener;
import com.lenovo.shop_home.listener.ShowCommentReplyListener;
import com.lenovo.shop_home.subarea.bean.SubAreaBean;
import com.lenovo.shop_home.utils.GlideUtils;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.shop_home.utils.StringUtils;
import com.lenovo.shop_home.view.MyGridView;
import com.lenovo.shop_home.view.TagTextView;

import java.util.List;

public class DiscussionHomeAdapter extends BaseAdapter {
    /**
     * Handed to the header's TagTextView on every header bind; it is not used anywhere else in
     * this adapter.
     */
    private ListView listView;
    /**
     * Shared with the caller rather than copied: praise mutates its elements, and row n of the
     * ListView shows element n-1.
     */
    private List<DiscussionBean> bean;
    private Context context;
    /**
     * Set once in the constructor; it decides which header button is shown and whether post rows
     * show an edit button or a shield button.
     */
    private boolean ifJoin;
    /**
     * Called from both header buttons without a null check, so it must be non-null before either
     * button is tapped.
     */
    private HtFunctionListener listener;
    /**
     * May be null; the header then keeps its current text and image, and only the two button
     * listeners are set.
     */
    private SubAreaBean subAreaBean;
    private AdapterFunctionListener functionListener;
    private ShowCommentReplyListener replyListener;
    /**
     * Unlike the other row listeners, this one is called without a null check, so
     * setPraiseListener must run before any praise area is tapped.
     */
    private PraiseListener praiseListener;
    private ShieldListener shieldListener;
    private ListItemBtnListener btnListener;

    /**
     * The optional listeners (praise, shield, reply, edit button, top function) are not taken here
     * and are attached afterwards through the setters.
     */
    public DiscussionHomeAdapter(Context context, ListView listView, List<DiscussionBean> bean, boolean ifJoin, SubAreaBean subAreaBean, HtFunctionListener listener) {
        this.context = context;
        this.listView = listView;
        this.bean = bean;
        this.ifJoin = ifJoin;
        this.subAreaBean = subAreaBean;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One extra row for the header, so an empty list still gives a count of 1 and the ListView
        // shows only the header.
        return bean.size() + 1;
    }

    @Override
    public DiscussionBean getItem(int position) {
        // The index here is into the post list, not the ListView row; getView passes position - 1
        // for post rows.
        return bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types let the ListView recycle header views and post views separately; both
        // values must stay below getViewTypeCount.
        if (position == 0)
            return 0;
        else
            return 1;

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parentIView) {
        ViewHolder viewHolder = null;
        HeaderHolder headerHolder = null;
        int itemViewType = getItemViewType(position);
        // A recycled convertView always comes from the same view type, so the tag cast below
        // matches the holder class that itemViewType selects.
        if (convertView == null) {
            if (itemViewType != 0) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.ht_main_item, null);
                viewHolder.ivDiscussionHeader = (ImageView) convertView.findViewById(R.id.iv_discussion_item_user_icon);
                viewHolder.tvDiscussionUserName = (TextView) convertView.findViewById(R.id.tv_discussion_item_user_name);
                viewHolder.tvDiscussionDCode = (TextView) convertView.findViewById(R.id.tv_discussion_item_d_code);
                viewHolder.tvDiscussionTime = (TextView) convertView.findViewById(R.id.tv_discussion_item_time);
                viewHolder.llDiscussionPraise = (LinearLayout) convertView.findViewById(R.id.ll_discussion_item_praise);
                viewHolder.tvDiscussionContent = (TextView) convertView.findViewById(R.id.tv_discussion_item_content);
                // Post text in the list is cut to two lines.
                viewHolder.tvDiscussionContent.setMaxLines(2);
                viewHolder.tvPraiseCount = (TextView) convertView.findViewById(R.id.tv_discussion_item_praise_count);
                viewHolder.ivPraiseStatus = (ImageView) convertView.findViewById(R.id.iv_discussion_item_praise_img);
                viewHolder.llDiscussionComment = (LinearLayout) convertView.findViewById(R.id.ll_discussion_item_comment);
                viewHolder.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_discussion_item_comments_count);
                viewHolder.llShield = (LinearLayout) convertView.findViewById(R.id.ll_discussion_item_shield);
                viewHolder.ivShieldIcon = (ImageView) convertView.findViewById(R.id.iv_discussion_item_shield_icon);
                viewHolder.tvShield = (TextView) convertView.findViewById(R.id.tv_discussion_item_shield);
                viewHolder.llDiscussionEdit = (LinearLayout) convertView.findViewById(R.id.ll_discussion_item_edit);
                viewHolder.myGridView = (MyGridView) convertView.findViewById(R.id.gv_main_item_gridview);
                viewHolder.tvTop = (TextView) convertView.findViewById(R.id.tv_discussion_item_top);
                convertView.setTag(viewHolder);
            } else {
                // 头部详情信息
                headerHolder = new HeaderHolder();
                convertView = View.inflate(context, R.layout.ht__headview, null);
                headerHolder.bgIView = (ImageView) convertView.findViewById(R.id.ht_headview_bg);
                headerHolder.htTitle = (TextView) convertView.findViewById(R.id.ht_headview_title);
                headerHolder.tvContent = (TagTextView) convertView.findViewById(R.id.tv_ht_detail_content);
                headerHolder.tvCreateName = (TextView) convertView.findViewById(R.id.tv_ht_detail_name);
                headerHolder.tvCreateTime = (TextView) convertView.findViewById(R.id.tv_ht_detail_time);
                headerHolder.tvJoinDiscussion = (TextView) convertView.findViewById(R.id.tv_ht_detail_join_discussion);
                headerHolder.tvLookDiscussion = (TextView) convertView.findViewById(R.id.tv_ht_detail_look_all);
                convertView.setTag(headerHolder);
            }
        } else {
            if (itemViewType != 0) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                headerHolder = (HeaderHolder) convertView.getTag();
            }
        }
        /**
         * 显示数据
         */
        if (itemViewType == 0) {
            if (subAreaBean != null) {
                // The first sub-area image becomes the background; otherwise a nonzero default
                // resource id is used, and 0 leaves the current image in place.
                if (subAreaBean.getImage() != null && subAreaBean.getImage().size() > 0) {
                    GlideUtils.getInstance().showImg(context, subAreaBean.getImage().get(0), headerHolder.bgIView, R.drawable.icon_default_section);
                } else {
                    if(subAreaBean.getDefaultBg() != 0)
                        headerHolder.bgIView.setImageResource(subAreaBean.getDefaultBg());
                }
                headerHolder.htTitle.setText(StringUtils.unicode2String(subAreaBean.getTitle()));
                headerHolder.tvContent.setListView(listView);
                headerHolder.tvContent.setText(subAreaBean.getContent(), true);
                headerHolder.tvCreateName.setText(subAreaBean.getEditor());
                headerHolder.tvCreateTime.setText(subAreaBean.getCreateTime());
                // The background becomes tappable only when a picture-wall URL is present; a tap
                // opens CommonWebActivity with that URL under the "url" extra.
                if (!TextUtils.isEmpty(subAreaBean.getPictureWall())) {
                    headerHolder.bgIView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(context, CommonWebActivity.class);
                            intent.putExtra("url", subAreaBean.getPictureWall());
                            context.startActivity(intent);
                        }
                    });
                }
                showIsJoin(headerHolder);
            }
            // These listeners are set even when subAreaBean is null, and each tap goes straight to
            // the constructor's HtFunctionListener.
            headerHolder.tvJoinDiscussion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.joinDiscussion();
                }
            });
            headerHolder.tvLookDiscussion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.lookAllDiscussion();
                }
            });
        } else {
            // Subtracting one skips the header row; for example, row 3 shows bean.get(2).
            DiscussionBean discussionBean = getItem(position - 1);
            // Clearing the drawable when there is no photo keeps a recycled row from showing the
            // previous post's avatar.
            if (!TextUtils.isEmpty(discussionBean.getPhoto()))
                GlideUtils.getInstance().showImg(context, discussionBean.getPhoto(), viewHolder.ivDiscussionHeader);
            else
                viewHolder.ivDiscussionHeader.setImageDrawable(null);
            viewHolder.tvDiscussionUserName.setText(discussionBean.getNameCN());
            viewHolder.tvDiscussionTime.setText(discussionBean.getCreateTime());
            viewHolder.tvDiscussionDCode.setText(discussionBean.getdCode());
            // The label and the count are joined by three spaces, for example the praise label,
            // then "   ", then 12.
            viewHolder.tvPraiseCount.setText(context.getResources().getString(R.string.string_praise) + "   " + discussionBean.getLikeCount());
            if (discussionBean.isIfLike())
                viewHolder.ivPraiseStatus.setImageResource(R.drawable.icon_parise_smalllike);
            else
                viewHolder.ivPraiseStatus.setImageResource(R.drawable.icon_parise_inactivesmalllike);
            // A deleted post shows the shield-reason text before its content in grey, labels the
            // shield control as already shielded, hides the shield icon and the images, and
            // disables praise, comment, edit and top with a grey background. The else branch
            // resets every one of these properties, which is needed because one row view is reused
            // for posts in different states.
            if (discussionBean.isIfDelete()) {
                viewHolder.tvDiscussionContent.setText(context.getResources().getString(R.string.shield_txt_reason) + StringUtils.unicode2String(discussionBean.getContent()));
                viewHolder.tvDiscussionContent.setTextColor(context.getResources().getColor(R.color.base_grey_color));
                viewHolder.tvShield.setText(context.getResources().getString(R.string.string_shielded));
                viewHolder.tvShield.setTextColor(context.getResources().getColor(R.color.base_orange_color));
                viewHolder.ivShieldIcon.setVisibility(View.GONE);
                viewHolder.myGridView.setVisibility(View.GONE);
                // 该贴被删除，icon不可点击，点赞、评论、编辑不可操作
                viewHolder.llDiscussionPraise.setEnabled(false);
                viewHolder.llDiscussionPraise.setBackgroundColor(context.getResources().getColor(R.color.grey_background));
                viewHolder.llDiscussionComment.setEnabled(false);
                viewHolder.llDiscussionComment.setBackgroundColor(context.getResources().getColor(R.color.grey_background));
                viewHolder.llDiscussionEdit.setEnabled(false);
                viewHolder.tvTop.setEnabled(false);
                viewHolder.llDiscussionEdit.setBackgroundColor(context.getResources().getColor(R.color.grey_background));
                // 图片不可点击
                setImg(viewHolder, discussionBean, true);
            } else {
                // Normal posts show only their decoded content in the bar colour, with the shield
                // icon visible and all action areas enabled on a transparent background.
                viewHolder.tvDiscussionContent.setText(StringUtils.unicode2String(discussionBean.getContent()));
                viewHolder.tvDiscussionContent.setTextColor(context.getResources().getColor(R.color.base_bar_color));
                viewHolder.tvShield.setText(context.getResources().getString(R.string.string_shield));
                viewHolder.tvShield.setTextColor(context.getResources().getColor(R.color.base_bar_color));
                viewHolder.ivShieldIcon.setVisibility(View.VISIBLE);
                viewHolder.llDiscussionPraise.setEnabled(true);
                viewHolder.llDiscussionPraise.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.llDiscussionComment.setEnabled(true);
                viewHolder.llDiscussionComment.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.llDiscussionEdit.setEnabled(true);
                viewHolder.tvTop.setEnabled(true);
                viewHolder.llDiscussionEdit.setBackgroundColor(Color.TRANSPARENT);
                setImg(viewHolder, discussionBean, false);
            }
            // Same format as the praise count, using the post's reply count.
            viewHolder.tvCommentCount.setText(context.getResources().getString(R.string.string_comment) + "   " + discussionBean.getReplyCount());
            // 若已加入讨论，则显示编辑按钮、并隐藏屏蔽按钮
            if (ifJoin) {
                viewHolder.llShield.setVisibility(View.GONE);
                viewHolder.llDiscussionEdit.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llShield.setVisibility(View.VISIBLE);
                viewHolder.llDiscussionEdit.setVisibility(View.GONE);
                // 普通用户不可屏蔽帖子
                if (!PreferencesUtils.getStringValue("role", context).equals("user")) {
                    viewHolder.llShield.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.llShield.setVisibility(View.GONE);
                }
            }
            // Roles 0, 1 and 2 get a toggle whose text follows the post's current top state, and a
            // tap sends action code 0 with the post to functionListener when one is set. Other
            // roles get an empty label, and its background shows the top badge only for pinned
            // posts.
            int role = SamConstants.getRole(context);
            if (role == 0|| role == 1||role == 2) {
                if (discussionBean.isTop()) {
                    viewHolder.tvTop.setText(R.string.cancel_top);
                } else {
                    viewHolder.tvTop.setText(R.string.top);
                }
                viewHolder.tvTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (functionListener != null) {
                            functionListener.call(0, discussionBean);
                        }
                    }
                });
            } else {
                viewHolder.tvTop.setText("");
                if (discussionBean.isTop()) {
                    viewHolder.tvTop.setBackground(ContextCompat.getDrawable(context, R.drawable.top));
                } else {
                    viewHolder.tvTop.setBackground(null);
                }
            }
            // Each bind replaces the listeners, so a recycled row acts on the post it now shows.
            viewHolder.llDiscussionPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    praiseListener.praise(discussionBean);
                }
            });
            viewHolder.llDiscussionComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (replyListener != null) {
                        // The position passed here and to the shield and edit listeners is the
                        // ListView row, header included, not the index into the post list.
                        replyListener.show(position, discussionBean);
                    }
                }
            });
            viewHolder.llShield.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shieldListener != null) {
                        shieldListener.executeShield(position, discussionBean);
                    }
                }
            });
            viewHolder.llDiscussionEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnListener != null) {
                        btnListener.callBack(position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Scans the whole list, and for every post whose id matches it sets the like flag and adjusts
     * the count without going below zero. Liking a post with 5 likes gives 6, and unliking one at
     * 0 leaves 0. notifyDataSetChanged runs once per match, so an id that matches no post changes
     * nothing and redraws nothing.
     */
    public void praise(boolean isLike, int id) {
        for (int i = 0; i < bean.size(); i++) {
            if (bean.get(i).getId() == id) {
                bean.get(i).setIfLike(isLike);
                if (isLike) {
                    // 加入点赞
                    bean.get(i).setLikeCount(bean.get(i).getLikeCount() + 1);
                } else {
                    // 取消点赞
                    bean.get(i).setLikeCount(bean.get(i).getLikeCount() == 0 ? 0 : bean.get(i).getLikeCount() - 1);
                }
                notifyDataSetChanged();
            }

        }

    }

    /**
     * Members see only the view-all button and non-members see only the join button, so exactly
     * one of the two is visible.
     */
    private void showIsJoin(HeaderHolder holder) {
        if (ifJoin) {
            holder.tvJoinDiscussion.setVisibility(View.GONE);
            holder.tvLookDiscussion.setVisibility(View.VISIBLE);
        } else {
            holder.tvJoinDiscussion.setVisibility(View.VISIBLE);
            holder.tvLookDiscussion.setVisibility(View.GONE);
        }
    }

    /**
     * A new image adapter with delete icons turned off is built on each bind, and the grid is
     * shown only when the post has images and is not deleted. The click handler reads the post's
     * image list at tap time and opens ShowPicActivity only if the tapped index is still inside
     * it, passing the list, the index and look=true.
     */
    private void setImg(ViewHolder holder, final DiscussionBean discussionBean, boolean ifDelete) {
        if (discussionBean.getImage() != null && discussionBean.getImage().size() > 0 && !ifDelete) {
            holder.myGridView.setVisibility(View.VISIBLE);
            DiscussionImageAdapter imageAdapter = new DiscussionImageAdapter(context, discussionBean.getImage());
            imageAdapter.setDelete(false);
            holder.myGridView.setAdapter(imageAdapter);
            holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (discussionBean.getImage().size() > position) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("imgList", discussionBean.getImage());
                        bundle.putInt("position", position);
                        bundle.putBoolean("look", true);
                        Intent intent = new Intent();
                        intent.setClass(context, ShowPicActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
        } else
            holder.myGridView.setVisibility(View.GONE);
    }

    public void setPraiseListener(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setShieldListener(ShieldListener shieldListener) {
        this.shieldListener = shieldListener;
    }

    public void setReplyListener(ShowCommentReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setBtnListener(ListItemBtnListener btnListener) {
        this.btnListener = btnListener;
    }

    public void setFunctionListener(AdapterFunctionListener functionListener) {
        this.functionListener = functionListener;
    }

    /**
     * Caches a post row's views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private class ViewHolder {
        private ImageView ivDiscussionHeader, ivPraiseStatus, ivShieldIcon;
        private TextView tvDiscussionUserName, tvDiscussionDCode, tvDiscussionTime, tvDiscussionContent, tvPraiseCount, tvCommentCount, tvShield, tvTop;
        private LinearLayout llShield, llDiscussionPraise, llDiscussionComment, llDiscussionEdit;
        private MyGridView myGridView;
    }

    /**
     * Caches the header's views in the same way for the single type-0 row.
     */
    private class HeaderHolder {
        public ImageView bgIView;
        public TextView htTitle;// 分区名称
        public TagTextView tvContent;// 分区内容
        public TextView tvCreateName;// 创建者
        public TextView tvCreateTime;// 创建时间
        public TextView tvJoinDiscussion;// 加入讨论
        public TextView tvLookDiscussion;// 浏览该讨论
    }
}
