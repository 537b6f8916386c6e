/*
 * Supplies the pages of an ImageBannerView from a list of image URLs, loading each one with Glide.
 * A tap on a page passes its index in the URL list to the listener, if one is set; DataAdapter
 * uses it to open that URL. A banner with only one image has its page stretched to full width.
 */
package com.lenovo.retailer.home.app.new_page.main.home.function.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.view.ImageBannerView;

import java.util.List;

public class ImageBannerAdapter extends RecyclerView.Adapter {
    private List<String> urlList;
    private Context context;
    /**
     * Optional; it is read at click time, so it may be set after the views are bound.
     */
    private ImageBannerView.OnBannerItemClickListener onBannerItemClickListener;

    public ImageBannerAdapter(Context context, List<String> urlList) {
        this.context = context;
        this.urlList = urlList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_banner, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (urlList != null && !urlList.isEmpty()) {
            // The modulo maps any position onto the list. With 3 URLs, position 4 shows index 1;
            // since the count equals the list size here, the index equals the position.
            int index = position % urlList.size();
            String url = urlList.get(index);
            ImageView imageView = ((ImageBannerHolder) holder).imageView;
            //使用第三方图片加载库
            Glide.with(context).load(url).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onBannerItemClickListener != null) {
                        // Reports the index into urlList, not the adapter position.
                        onBannerItemClickListener.onItemClick(index);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages.
        return urlList != null ? urlList.size() : 0;
    }

    public void setOnBannerItemClickListener(ImageBannerView.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    class ImageBannerHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageBannerHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image_banner);
            // 只有一张图片时铺满宽度
            if (getItemCount() == 1) {
                // getItemCount here is the enclosing adapter's, read when the holder is created,
                // so a single-URL list gets a page that fills the width.
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setLayoutParams(params);
            }
        }
    }
}
