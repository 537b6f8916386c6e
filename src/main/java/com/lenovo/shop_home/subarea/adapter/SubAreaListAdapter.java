/*
 * Renders the sub-areas from a list shared with its owner as plain rows with no header, so each
 * position is also the list index. Rows without an image cycle through
 * R.array.subarea_default_list, and the chosen id is stored on the bean. setEdit turns on a draft
 * label for draft rows; it takes effect on the next bind.
 */
package com.lenovo.shop_home.subarea.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.listener.AdapterFunctionListener;
import com.lenovo.shop_home.subarea.bean.SubAreaBean;
import com.lenovo.shop_home.utils.GlideUtils;

import java.util.List;

public class SubAreaListAdapter extends BaseAdapter {
    private List<SubAreaBean> bean;
    private Context context;
    /**
     * When true, draft rows show the draft label; it only changes through setEdit.
     */
    private boolean isEdit = false;
    private int defaultImg[];
    private AdapterFunctionListener listener;

    public SubAreaListAdapter(Context context, List<SubAreaBean> bean) {
        this.context = context;
        this.bean = bean;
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
        return bean.size();
    }

    @Override
    public SubAreaBean getItem(int i) {
        return bean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.ad_subarea_item, null);
            holder.ivSubAreaItemBg = view.findViewById(R.id.iv_subarea_item_bg);
            holder.tvSubAreaTitle = view.findViewById(R.id.tv_subarea_item_title);
            holder.tvEdit = view.findViewById(R.id.iv_subarea_item_edit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        SubAreaBean subAreaBean = getItem(i);
        holder.tvSubAreaTitle.setText(subAreaBean.getTitle());
        if (subAreaBean.getImage().size() > 0) {
            GlideUtils.getInstance().showImg(context, subAreaBean.getImage().get(0), holder.ivSubAreaItemBg, R.drawable.bg_dynamic_def);
        } else {
            // Example: with 4 default images, position 5 uses index 5 % 4 = 1.
            int defaultId = defaultImg[i % defaultImg.length];
            subAreaBean.setDefaultBg(defaultId);
            holder.ivSubAreaItemBg.setImageResource(defaultId);
        }
        // The draft label needs both edit mode and a draft bean; every other row hides it, which
        // also clears it from recycled views.
        if (isEdit && subAreaBean.isDraft()) {
            holder.tvEdit.setText(context.getResources().getString(R.string.draft));
            holder.tvEdit.setVisibility(View.VISIBLE);
        } else {
            holder.tvEdit.setVisibility(View.GONE);
        }

        return view;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    private class ViewHolder {
        //背景
        public ImageView ivSubAreaItemBg;
        //标题
        public TextView tvSubAreaTitle;
        //草稿标识
        public TextView tvEdit;

    }
}
