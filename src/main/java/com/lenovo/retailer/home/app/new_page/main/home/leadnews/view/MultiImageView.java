/*
 * Shows a list of picture addresses as one horizontal row of image views and reports which one was
 * tapped. setList copies the addresses and rebuilds every child from scratch, so each call
 * replaces the previous row. The listener is read at tap time, so it may be set before or after
 * setList.
 */
package com.lenovo.retailer.home.app.new_page.main.home.leadnews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide pictures (a post's images); a tap on one reports its index.
 */
public class MultiImageView extends LinearLayout {

    private final List<String> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setList(List<String> urls) {
        list.clear();
        if (urls != null) {
            list.addAll(urls);
        }
        removeAllViews();
        // An empty or null list hides the whole view, so it takes no space.
        setVisibility(list.isEmpty() ? GONE : VISIBLE);
        int gap = DensityUtils.dp2px(getContext(), 6);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_img_bg).error(R.drawable.default_img_bg);
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 gives every picture an equal share of the space left after the
            // gaps. For example, with three pictures on a row of width W, each is (W - 12dp) / 3
            // wide and 80dp high.
            LayoutParams params = new LayoutParams(0, DensityUtils.dp2px(getContext(), 80), 1);
            if (i > 0) {
                params.leftMargin = gap;
            }
            addView(imageView, params);
            Glide.with(getContext()).load(list.get(i)).apply(options).into(imageView);
            // Copied into a final local so that each click handler keeps its own index rather than
            // the loop variable.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
