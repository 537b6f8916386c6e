/*
 * A lazily created singleton fills a ViewPager with Glide-loaded images from a URL list, builds
 * one indicator dot per image, and advances the page every 5 seconds through a self-reposting
 * Handler message. A page-change listener keeps the dots in step and pauses ticking while the user
 * drags. An attach-state listener restarts or cancels ticking and clears the held views when the
 * activity finishes or is recreated. Tapping an image opens the "/imageselector/preview" route
 * through ARouter once storage-write permission is held. The pause flag and the handler are shared
 * by the ticker, the listeners and setPause.
 */
package com.lenovo.selfchecking.base.banner;

import android.Manifest.permission;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.basecore.utils.DensityUtils;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.selfchecking.R;
import com.lenovo.smart.retailer.utils.ImgUtils;
import com.lenovo.smart.retailer.utils.permission.PermissionUtils;

import java.util.List;

/**
 * 广告栏目用的banner显示
 */

public class Banner {

    private AdBanner adBanner;
    private ViewPager viewPager;
    private ImageView[] imageViews;
    private ImageView[] dotViews;

    /**
     * The single instance, created on the first getInstance call with double-checked locking.
     */
    private static Banner banner;
    private MHandler mHandler;
    /**
     * The only message code used for auto-scroll ticks; calling removeMessages with it before each
     * new send keeps a single tick chain running.
     */
    private int SCROLL_IDLE_MSG = 1;
    /**
     * Package-private flag read by the handler and written by the drag listener and setPause.
     */
    boolean pause = false;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View.OnAttachStateChangeListener attachListener;

    private Banner() {
    }

    public static Banner getInstance() {
        if (banner == null) {
            synchronized (Banner.class) {
                if (banner == null) {
                    banner = new Banner();
                }
            }
        }
        return banner;
    }

    /**
     * A null list only shows the imgNoNult placeholder and keeps every earlier pager, adapter and
     * listener. A non-null list clears the old pages and dots, then rebuilds the images, dots,
     * adapter, timer and listeners.
     */
    public void initNewBanner(Activity activity, ViewPager viewPager, LinearLayout lineDots, ImageView imgNoNult, List<String> bannerInfoList) {
        this.viewPager = viewPager;
        if (mHandler == null)
            mHandler = new MHandler();
        if (bannerInfoList != null) {
            viewPager.removeAllViews();
            imgNoNult.setVisibility(View.GONE);
            imageViews = new ImageView[bannerInfoList.size()];
            dotViews = new ImageView[bannerInfoList.size()];
            lineDots.removeAllViews();
            mHandler.removeMessages(SCROLL_IDLE_MSG);
            for (int i = 0; i < bannerInfoList.size(); i++) {
                String url = bannerInfoList.get(i);
                ImageView imageView = new ImageView(activity);
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.error(R.mipmap.icon_default_banner);
                requestOptions.placeholder(R.mipmap.icon_default_banner);
                requestOptions.circleCropTransform();
                requestOptions.transform(new RoundedCorners(DensityUtils.dp2px(activity, 5.0F)));
                ImgUtils.getInstance().glideImg(activity, bannerInfoList.get(i), requestOptions, imageView);
                imageViews[i] = imageView;
                final ImageView dotView = new ImageView(activity);
                dotViews[i] = dotView;
                // Each dot gets a fixed width from dp_size_22 and a height and side margins from
                // dp_size_2.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelOffset(R.dimen.dp_size_22), activity.getResources().getDimensionPixelOffset(R.dimen.dp_size_2));
                params.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_size_2);
                params.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_size_2);
                lineDots.addView(dotView, params);
                // The loop index is copied to a final local so the click listener can pass this
                // image's position to the preview screen.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both branches open the same preview route with the tapped position, the
                        // list size and the full URL list as JSON. Without the permission the
                        // request runs first, and navigation happens only in the granted callback.
                        if (PermissionUtils.checkPermission(activity, permission.WRITE_EXTERNAL_STORAGE)) {
                            ARouter.getInstance()
                                    .build("/imageselector/preview")
                                    .withBoolean("is_single", true)
                                    .withInt("position", finalI)
                                    .withInt("max_select_count", bannerInfoList.size())
                                    .withBoolean("isNewDelete", true)
                                    .withBoolean("isShow", true)
                                    .withString("imgListString", GsonUtils.toJson(bannerInfoList))
                                    .navigation();
                        } else {
                            // Passes 3 as the request code for this permission request.
                            PermissionUtils.requestPermissions(activity,
                                    3,
                                    new String[]{permission.WRITE_EXTERNAL_STORAGE},
                                    new PermissionUtils.OnPermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            Toast.makeText(activity, "获取权限成功", Toast.LENGTH_SHORT).show();
                                            ARouter.getInstance()
                                                    .build("/imageselector/preview")
                                                    .withBoolean("is_single", true)
                                                    .withInt("position", finalI)
                                                    .withInt("max_select_count", bannerInfoList.size())
                                                    .withBoolean("isNewDelete", true)
                                                    .withBoolean("isShow", true)
                                                    .withString("imgListString", GsonUtils.toJson(bannerInfoList))
                                                    .navigation();
                                        }

                                        @Override
                                        public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                                            Toast.makeText(activity, "获取权限失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }

                    }
                });

            }
            // The first dot starts checked to match page 0 of the new adapter.
            setDotImage(0);
            adBanner = new AdBanner(imageViews);
            viewPager.setAdapter(adBanner);
            // The first automatic advance comes 5000 ms after setup.
            mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, 5000L);
            // Removing the earlier listeners from the pager passed in stops repeated calls on the
            // same pager from stacking listeners.
            if (pageChangeListener != null)
                viewPager.removeOnPageChangeListener(pageChangeListener);
            if (attachListener != null)
                viewPager.removeOnAttachStateChangeListener(attachListener);
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Restart auto-scrolling when the current pager is shown again.
                    if (v == Banner.this.viewPager) {
                        mHandler.removeMessages(SCROLL_IDLE_MSG);
                        mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, 5000L);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (v == Banner.this.viewPager) {
                        mHandler.removeMessages(SCROLL_IDLE_MSG);
                        // Views are dropped only when the activity is finishing or being
                        // recreated, so the singleton stops referencing them. On other detaches
                        // the references stay for a later reattach.
                        if (activity.isFinishing() || activity.isChangingConfigurations()) {
                            Banner.this.viewPager = null;
                            adBanner = null;
                            imageViews = null;
                            dotViews = null;
                            pageChangeListener = null;
                            attachListener = null;
                        }
                    }
                }
            };
            viewPager.addOnAttachStateChangeListener(attachListener);
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {
                    // The page index taken modulo the image count picks the dot to check.
                    setDotImage(i % imageViews.length);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Dragging sets pause and cancels ticks. When the pager settles to idle after
                    // a drag, pause is cleared and one tick is scheduled 5 s later. Settling and
                    // programmatic page changes leave the timer alone.
                    switch (state) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            pause = true;
                            mHandler.removeMessages(SCROLL_IDLE_MSG);
                            break;
                        case ViewPager.SCROLL_STATE_IDLE:
                            if (pause) {
                                pause = false;
                                mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, 5000L);
                            }
                            break;
                    }
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
        } else
            imgNoNult.setVisibility(View.VISIBLE);
    }

    /**
     * Checks exactly the dot at positon and unchecks all the others. An index outside the array
     * leaves every dot unchecked.
     */
    private void setDotImage(int positon) {
        for (int i = 0; i < dotViews.length; i++) {
            if (i == positon) {
                dotViews[i].setImageResource(R.drawable.bg_banner_dot_checked);
            } else {
                dotViews[i].setImageResource(R.drawable.bg_banner_dot_uncheck);
            }
        }
    }

    /**
     * Handles ticks on the Looper of the thread that called initNewBanner. Each handled tick
     * reposts itself, which forms the 5-second chain.
     */
    private class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCROLL_IDLE_MSG) {
                if (!pause) {
                    if (viewPager.getAdapter() != null) {
                        // The next page wraps around: with 3 images on page 2, (2 + 1) % 3 = 0
                        // goes back to the first image.
                        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
                        mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, 5000L);
                    }
                } else {
                    // A tick that arrives while paused ends the chain and posts no new one.
                    mHandler.removeMessages(SCROLL_IDLE_MSG);
                }
            }
        }
    }

    /**
     * Setting false does not post a tick by itself. Ticking resumes only after a drag ends or the
     * pager is attached again.
     */
    public void setPause(boolean pause) {
        this.pause = pause;
    }

}
