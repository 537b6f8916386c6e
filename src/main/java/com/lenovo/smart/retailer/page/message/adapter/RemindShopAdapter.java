/*
 * Renders arrival-at-shop reminders, one row per message bean. For each non-null message, the
 * creation time is shown and the content JSON is parsed with GsonUtils into a RemindShopBean. For
 * a parsed bean, the photo is loaded and the row is laid out as a member reminder when the person
 * type is "2", or as a guest reminder otherwise. Rows are recycled through a ViewHolder in the
 * view's tag, so each bind sets the visibility of both blocks. It also clears every container it
 * fills with generated TextViews.
 */
package com.lenovo.smart.retailer.page.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.message.bean.MessageListBean;
import com.lenovo.smart.retailer.page.message.bean.RemindShopBean;
import com.lenovo.smart.retailer.utils.DensityUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class RemindShopAdapter extends BaseAdapter {

    /**
     * Stored by reference; getView leaves a row unbound when the entry at its position is null.
     */
    private List<MessageListBean> messageList;

    private Context context;

    public RemindShopAdapter(Context context, List<MessageListBean> list) {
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
        // Position is used as the id.
        return position;
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflate and cache on first use; recycled views read back the holder instead of repeating
        // the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.ad_message_list_remind_shop, null);
            holder.ivHeader = (ImageView) convertView.findViewById(R.id.iv_message_list_item_remind_shop_head);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_message_list_item_remind_shop_title);
            holder.llMember = (LinearLayout) convertView.findViewById(R.id.ll_message_list_item_remind_shop_member);
            holder.llGuest = (LinearLayout) convertView.findViewById(R.id.ll_message_list_item_remind_shop_guest);
            holder.tvSex = (TextView) convertView.findViewById(R.id.tv_message_list_item_remind_shop_sex);
            holder.tvAge = (TextView) convertView.findViewById(R.id.tv_message_list_item_remind_shop_age);
            holder.llArrivalTime = (LinearLayout) convertView.findViewById(R.id.ll_message_list_item_remind_shop_arrivalTime);
            holder.tvUsername = (TextView) convertView.findViewById(R.id.tv_message_list_item_remind_shop_username);
            holder.llGoodsInfo = (LinearLayout) convertView.findViewById(R.id.ll_message_list_item_remind_shop_goodsInfo);
            holder.tvLastTime = (TextView) convertView.findViewById(R.id.tv_message_list_item_last_arrival_time);
            holder.tvCreateTime = (TextView) convertView.findViewById(R.id.tv_message_list_item_remind_shop_time);
            holder.llTag = (LinearLayout) convertView.findViewById(R.id.ll_message_list_item_remind_shop_tag);
            holder.llLastArrival = (LinearLayout) convertView.findViewById(R.id.ll_message_list_item_remind_shop_last_arrival);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MessageListBean msg = messageList.get(position);
        if (msg != null) {
            // Defaults to now, so a createAt that fails to parse shows as the binding time.
            Date date = new Date();
            try {
                date = TimeUtils.stringToDate(msg.getCreateAt(), "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // This adapter formats the creation time with getTimeStr, unlike the message list's
            // prefix formatter.
            holder.tvCreateTime.setText(TimeUtils.getTimeStr(context, date.getTime()));

            // With empty content, or content that GsonUtils turns into null, only the creation
            // time is set for this row.
            if (!TextUtils.isEmpty(msg.getContent())) {
                //请求头像
                RemindShopBean bean = GsonUtils.getBean(msg.getContent(), RemindShopBean.class);
                if (bean != null) {
                    // Both Glide caches are switched off, so every bind fetches the photo again
                    // instead of reusing a stored copy.
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.NONE);
                    options.skipMemoryCache(true);
                    Glide.with(context).load(bean.getPhoto()).apply(options).into(holder.ivHeader);
                    // Only the exact string "2" selects the member layout; every other person type
                    // takes the guest branch.
                    if (bean.getPersonType().equals("2")) {
                        //会员页面
                        holder.llLastArrival.setVisibility(View.VISIBLE);
                        holder.tvTitle.setText(context.getResources().getString(R.string.member_arrival_shop_remind));
                        // Each branch sets both blocks, so a recycled row never shows the member
                        // and guest parts together.
                        holder.llMember.setVisibility(View.VISIBLE);
                        holder.llGuest.setVisibility(View.GONE);
                        holder.tvUsername.setText(bean.getName());
                        String tagStr = bean.getTag();
                        // Cleared before rebuilding, also when this item has no tags, so a
                        // recycled row shows none of an earlier item's tags.
                        holder.llTag.removeAllViews();
                        if (!TextUtils.isEmpty(tagStr)) {
                            // Tags are separated by the full-width comma, so a string joined with
                            // ASCII commas becomes a single chip.
                            String[] tags = tagStr.split("，");
                            // Backgrounds cycle by index modulo 3, so five tags get styles 1, 2,
                            // 3, 1, 2.
                            int[] bgResId = {R.drawable.bg_member_shop_tag_1, R.drawable.bg_member_shop_tag_2, R.drawable.bg_member_shop_tag_3};
                            for (int i = 0; i < tags.length; i++) {
                                String item = tags[i];
                                TextView tvTag = new TextView(context);
                                tvTag.setText(item);
                                tvTag.setTextColor(ContextCompat.getColor(context, R.color.white));
                                tvTag.setBackgroundResource(bgResId[i % 3]);
                                tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                                // Every chip except the last gets a 10dp right margin: for "a，b，c"
                                // there are gaps after a and b only, and c is added without
                                // explicit params.
                                if (tags.length - 1 != i) {
                                    LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tagLayoutParams.rightMargin = DensityUtils.dp2px(context, 10);
                                    tvTag.setLayoutParams(tagLayoutParams);
                                }
                                holder.llTag.addView(tvTag);
                            }
                        }

                        // Cleared for the same reason as the tags.
                        holder.llGoodsInfo.removeAllViews();
                        if (!TextUtils.isEmpty(bean.getGoodsInfoes())) {
                            // Goods names use the same full-width comma, one line each.
                            String[] goodNames = bean.getGoodsInfoes().split("，");
                            for (int i = 0; i < goodNames.length; i++) {
                                String item = goodNames[i];
                                TextView tvGoods = new TextView(context);
                                tvGoods.setText(item);
                                tvGoods.setTextColor(ContextCompat.getColor(context, R.color.black_text_333));
                                tvGoods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                // A 4dp top padding spaces the stacked goods lines.
                                tvGoods.setPadding(0, DensityUtils.dp2px(context, 4), 0, 0);
                                holder.llGoodsInfo.addView(tvGoods);
                            }
                        }
                        // An empty last-arrival time is shown as "--".
                        holder.tvLastTime.setText(TextUtils.isEmpty(bean.getLastEnterShopTime()) ? "--" : bean.getLastEnterShopTime());
                    } else {
                        //陌生人页面
                        holder.llLastArrival.setVisibility(View.GONE);
                        holder.tvTitle.setText(context.getResources().getString(R.string.guest_arrival_shop_remind));
                        holder.llMember.setVisibility(View.GONE);
                        holder.llGuest.setVisibility(View.VISIBLE);
                        // Only "male" maps to the male label; any other value reads as female.
                        holder.tvSex.setText(bean.getGender().equals("male") ? context.getResources().getString(R.string.sex_male) : context.getResources().getString(R.string.sex_female));
                        holder.tvAge.setText("" + bean.getAge());
                        // Cleared on every bind, like the member containers, so a recycled row
                        // drops earlier arrival times.
                        holder.llArrivalTime.removeAllViews();
                        if (!TextUtils.isEmpty(bean.getEnterShopTime())) {

                            // Brackets are stripped and the rest is split on the ASCII comma, so
                            // "[a,b]" gives two lines, "a" and "b". Each piece goes to
                            // getFormatTime with the full date-time pattern.
                            String[] times = bean.getEnterShopTime().replace("[", "").replace("]", "").split(",");
                            for (int i = 0; i < times.length; i++) {
                                String item = times[i];
                                TextView tvTime = new TextView(context);
                                tvTime.setText(TimeUtils.getFormatTime(item, "yyyy-MM-dd HH:mm:ss"));
                                tvTime.setTextColor(ContextCompat.getColor(context, R.color.black_text_333));
                                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                // Arrival times get 6dp top padding, a little more than the goods
                                // lines.
                                tvTime.setPadding(0, DensityUtils.dp2px(context, 6), 0, 0);
                                holder.llArrivalTime.addView(tvTime);
                            }
                        }
                    }
                }
            }

        }

        return convertView;
    }

    /**
     * Child views of one row: the member and guest blocks are switched by visibility, while the
     * tag, goods and arrival-time containers are refilled on each bind.
     */
    private class ViewHolder {
        public ImageView ivHeader;
        public TextView tvTitle;
        public LinearLayout llMember,llGuest;
        public TextView tvUsername,tvAge,tvSex,tvLastTime,tvCreateTime;
        public LinearLayout llGoodsInfo,llArrivalTime,llTag,llLastArrival;
    }


}
