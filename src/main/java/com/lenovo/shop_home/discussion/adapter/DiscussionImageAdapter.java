/*
 * Shows a grid of image entries from a list held by reference, where the marker "default" draws an
 * add-photo tile with no delete icon and any other non-empty entry is loaded through GlideUtils.
 * The parent must be a MyGridView, because getView returns cells unbound while that grid is
 * measuring. A tap on a delete icon reports the cell position to the ListItemBtnListener if one is
 * set; the adapter removes nothing itself.
 */
package com.lenovo.shop_home.discussion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.listener.ListItemBtnListener;
import com.lenovo.shop_home.utils.GlideUtils;
import com.lenovo.shop_home.view.MyGridView;

import java.util.List;

/**
 * 发帖填写内容-图片适配器
 */
public class DiscussionImageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ListItemBtnListener listener;
    private List<String> image;
    /**
     * Defaults to true, so delete icons show unless setDelete(false) is called before the grid
     * binds, as DiscussionHomeAdapter does.
     */
    private boolean isDelete = true;

    public DiscussionImageAdapter(Context context, List<String> image) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.image = image;
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's list changes too.
     * Passing that same list keeps its current contents and only refreshes the grid.
     */
    public void setImgList(List<String> image) {
        if (this.image != image) {
            this.image.clear();
            this.image.addAll(image);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return image.size();
    }

    @Override
    public Object getItem(int position) {
        return image.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parentIView) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating against the parent without attaching it gives the cell the grid's layout
            // params.
            convertView = inflater.inflate(R.layout.view_discussion_image, parentIView, false);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_create_discussion_image);
            viewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_create_discussion_delete);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // 为了更新适配器使用
        if (((MyGridView) parentIView).isOnMeasure)
            return convertView;
        // Null or empty entries skip binding, so a recycled cell keeps the image and delete-icon
        // state from its last use.
        String image = this.image.get(position);
        if (!TextUtils.isEmpty(image)) {
            if (image.equals("default")) {
                viewHolder.ivImage.setImageResource(R.drawable.addphoto);
                viewHolder.ivDelete.setVisibility(View.GONE);
            } else {
                GlideUtils.getInstance().showImg(context, image, viewHolder.ivImage, R.drawable.icon_default);
                // 该图片是否可删除
                if (isDelete)
                    viewHolder.ivDelete.setVisibility(View.VISIBLE);
                else
                    viewHolder.ivDelete.setVisibility(View.GONE);
                // The listener captures this bind's position, so a reused cell reports the index
                // it currently shows.
                viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.callBack(position);
                    }
                });
            }
        }
        return convertView;
    }

    public void setListener(ListItemBtnListener listener) {
        this.listener = listener;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    private class ViewHolder {
        private ImageView ivImage, ivDelete;
    }
}
