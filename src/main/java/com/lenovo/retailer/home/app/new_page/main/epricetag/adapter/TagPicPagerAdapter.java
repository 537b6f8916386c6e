/*
 * Shows price-tag preview pictures in a ViewPager, one inflated page per PriceTagPreviewPicBean,
 * each loaded by URL with Glide. Tapping a picture opens its local file through an ACTION_VIEW
 * intent, or shows a toast naming the path when the file is absent. Pages are the views
 * themselves: instantiateItem adds them and destroyItem removes them.
 */
package com.lenovo.retailer.home.app.new_page.main.epricetag.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagPreviewPicBean;
import com.lenovo.smart.retailer.utils.IOUtils;

import java.io.File;
import java.util.List;

public class TagPicPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<PriceTagPreviewPicBean> picList;

    public TagPicPagerAdapter(Context mContext, List<PriceTagPreviewPicBean> list) {
        this.mContext = mContext;
        this.picList = list;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gallery_item,container,false);

        ImageView imageView = view.findViewById(R.id.imageview);
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.icon_price_tag_preview_place);
        options.placeholder(R.drawable.icon_price_tag_preview_place);
        // The placeholder serves both while loading and on failure.
        Glide.with(mContext).setDefaultRequestOptions(options).load(picList.get(position).getUrl()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The local path is read from the list when the picture is tapped, not when the
                // page is built. The file is passed as the Uri from IOUtils.getUriForFile with a
                // read grant, so the receiving app may open it.
                String picPath = picList.get(position).getLocalPath();
                File file = new File(picPath);
                if (file.exists()) {
                    intent.setDataAndType(IOUtils.getUriForFile(mContext, file), "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.getInstance().showLong(mContext, "文件" + picPath + "不存在！");
                }
            }
        });

        // The page must be added to the container here, since the pager displays only what
        // instantiateItem attaches.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the two match by identity.
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 0.8 of the pager width, leaving part of the next page visible.
        return 0.8f;
    }
}
