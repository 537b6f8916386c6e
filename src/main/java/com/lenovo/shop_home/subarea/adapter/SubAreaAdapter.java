/*
 * Backs a list whose position 0 is a header describing the topic in htItemBean and whose later
 * positions show the sub-areas in the bean list. getCount adds one for the header, and getView
 * reads each sub-area at position minus one. The two row kinds are separate view types, each
 * recycled with its own holder kept in the view tag. Rows without an image take a background from
 * R.array.subarea_default_list in turn. Tapping the header's create button calls
 * listener.joinDiscussion, and tapping the header image opens CommonWebActivity with the topic's
 * picture-wall URL.
 */
package com.lenovo.shop_home.subarea.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.shop_home.R;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.home.bean.HtItemBean;
import com.lenovo.shop_home.listener.HtFunctionListener;
import com.lenovo.shop_home.subarea.bean.SubAreaBean;
import com.lenovo.shop_home.utils.GlideUtils;
import com.lenovo.shop_home.utils.StringUtils;
import com.lenovo.shop_home.view.TagTextView;

import java.util.List;

public class SubAreaAdapter extends BaseAdapter {
    private HtFunctionListener listener;
    private List<SubAreaBean> bean;
    private Context context;
    private HtItemBean htItemBean;
    private ListView listView;
    /**
     * Resource ids read once from R.array.subarea_default_list; getView cycles through them.
     */
    private int defaultImg[];

    public SubAreaAdapter(Context context, ListView listView, List<SubAreaBean> bean, HtItemBean item, HtFunctionListener listener) {
        this.context = context;
        this.listView = listView;
        this.bean = bean;
        this.htItemBean = item;
        this.listener = listener;
        // Array entries that are not resources give id 0; the TypedArray is recycled once the ids
        // are copied out.
        TypedArray array = context.getResources().obtainTypedArray(R.array.subarea_default_list);
        defaultImg = new int[array.length()];
        for (int i = 0; i < defaultImg.length; i++) {
            int id = array.getResourceId(i, 0);
            defaultImg[i] = id;
        }
        array.recycle();
    }

    @Override
    public int getCount() {
        // One extra row for the header, so an empty sub-area list still shows the header.
        return bean.size() + 1;
    }

    @Override
    public SubAreaBean getItem(int i) {
        // Takes a list index, not an adapter position; getView passes i - 1, and position 0 has no
        // sub-area.
        return bean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Position 0 is the header type; all other positions are sub-area rows.
        int type = getItemViewType(i);
        ViewHolder holder = null;
        HeaderHolder headerHolder = null;
        if (view == null) {
            if (type == 0) {
                headerHolder = new HeaderHolder();
                view = View.inflate(context, R.layout.ht__headview, null);

                headerHolder.bgIView = view.findViewById(R.id.ht_headview_bg);
                headerHolder.htTitle = view.findViewById(R.id.ht_headview_title);
                headerHolder.tvContent = view.findViewById(R.id.tv_ht_detail_content);
                headerHolder.tvCreateName = view.findViewById(R.id.tv_ht_detail_name);
                headerHolder.tvCreateTime = view.findViewById(R.id.tv_ht_detail_time);
                headerHolder.tvJoinDiscussion = view.findViewById(R.id.tv_ht_detail_join_discussion);
                headerHolder.tvJoinDiscussion.setText(R.string.create_subarea);
                // The create-sub-area button is shown only for roles 0 and 1 and hidden for every
                // other role.
                if (SamConstants.getRole(context) == 0 || SamConstants.getRole(context) == 1) {
                    headerHolder.tvJoinDiscussion.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.tvJoinDiscussion.setVisibility(View.GONE);
                }

                headerHolder.tvLookDiscussion = view.findViewById(R.id.tv_ht_detail_look_all);
                // The look-all button from the shared header layout is always hidden on this
                // screen.
                headerHolder.tvLookDiscussion.setVisibility(View.GONE);
                view.setTag(headerHolder);
            } else {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.ad_subarea_item, null);
                holder.ivSubAreaItemBg = view.findViewById(R.id.iv_subarea_item_bg);
                holder.tvSubAreaTitle = view.findViewById(R.id.tv_subarea_item_title);
                holder.ivTop = view.findViewById(R.id.iv_subarea_item_top);
                view.setTag(holder);

            }
        } else {
            if (type == 0) {
                headerHolder = (HeaderHolder) view.getTag();
            } else {
                holder = (ViewHolder) view.getTag();

            }
        }
        if (type == 0) {
            if (htItemBean != null) {
                if (!TextUtils.isEmpty(htItemBean.getLogo())) {
                    GlideUtils.getInstance().showImg(context, htItemBean.getLogo(), headerHolder.bgIView, R.drawable.icon_default_section);
                } else {
                    headerHolder.bgIView.setImageResource(R.drawable.topic_default_2);
                }
                headerHolder.htTitle.setText(StringUtils.unicode2String(htItemBean.getTitle()));
                headerHolder.tvContent.setListView(listView);
                headerHolder.tvContent.setText(htItemBean.getBrief(), true);
                headerHolder.tvCreateName.setText(htItemBean.getNameCN());
                headerHolder.tvCreateTime.setText(htItemBean.getCreateTime());
            }
            // The click listener is set again on every bind, so a recycled header always calls the
            // current listener.
            headerHolder.tvJoinDiscussion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.joinDiscussion();
                }
            });

            // The image opens the web page only when a picture-wall URL exists; otherwise no
            // listener is set here.
            if (htItemBean != null && !TextUtils.isEmpty(htItemBean.getPictureWall())) {
                headerHolder.bgIView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, CommonWebActivity.class);
                        intent.putExtra("url", htItemBean.getPictureWall());
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            // Shifts past the header, so position 1 shows the first sub-area.
            SubAreaBean subAreaBean = getItem(i - 1);
            holder.tvSubAreaTitle.setText(subAreaBean.getTitle());
            if (subAreaBean.getImage().size() > 0) {
                GlideUtils.getInstance().showImg(context, subAreaBean.getImage().get(0), holder.ivSubAreaItemBg, R.drawable.icon_default_sectionlist);
            } else {
                // Example: with 4 default images, position 6 uses index (6 - 1) % 4 = 1. The
                // chosen id is also stored on the bean.
                int defaultId = defaultImg[(i - 1) % defaultImg.length];
                subAreaBean.setDefaultBg(defaultId);
                holder.ivSubAreaItemBg.setImageResource(defaultId);
            }
            if (subAreaBean.isTop()) {
                holder.ivTop.setVisibility(View.VISIBLE);
            } else {
                holder.ivTop.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns so that recycled views are reused only
        // for the same kind of row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    private class HeaderHolder {
        public ImageView bgIView;
        public TextView htTitle;
        public TagTextView tvContent;
        public TextView tvCreateName;
        public TextView tvCreateTime;
        public TextView tvJoinDiscussion;
        public TextView tvLookDiscussion;
    }

    private class ViewHolder {
        //背景
        public ImageView ivSubAreaItemBg;
        //标题
        public TextView tvSubAreaTitle;
        //置顶图标
        public ImageView ivTop;

    }
}
