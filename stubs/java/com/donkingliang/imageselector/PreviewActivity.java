// Stand-in for the ImageSelector SDK fork (com.donkingliang.imageselector): a full-screen pager over
// the images, opened at the given position, with "n/total" above.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.entry.Image;

import java.util.ArrayList;

public class PreviewActivity extends FragmentActivity {

    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_POSITION = "position";

    /**
     * selectImages, isSingle and maxSelectCount feed the SDK's pick-from-preview mode, and the
     * trailing flags are the customised fork's; this preview only shows the images, so none of them
     * changes it.
     */
    public static void openActivity(Activity activity, ArrayList<Image> images, ArrayList<Image> selectImages,
                                    boolean isSingle, int maxSelectCount, int position, boolean flag) {
        if (activity == null || images == null) {
            return;
        }
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_POSITION, position);
        // The preview starts with no request code, so nothing comes back to the caller. The
        // library's preview starts for a result, so that choices made in it return to the picker.
        activity.startActivity(intent);
    }

    public static void openActivity(Activity activity, ArrayList<Image> images, ArrayList<Image> selectImages,
                                    boolean isSingle, int maxSelectCount, int position, boolean flag, boolean flag2) {
        openActivity(activity, images, selectImages, isSingle, maxSelectCount, position, flag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<Image> images = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);
        final int total = images == null ? 0 : images.size();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return total;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(PreviewActivity.this).load(images.get(position).getPath()).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + total);
            }
        });
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), total - 1));
        pager.setCurrentItem(position, false);
        indicator.setText(total == 0 ? "" : (position + 1) + "/" + total);
        setContentView(root);
    }
}
