/*
 * Process-wide singleton that runs an auto-rotating ad carousel in a ViewPager, with a row of
 * indicator dots. initBanner (BannerInfo) and initNewBanner (NewBannerInfo) each rebuild the
 * pages, dots, click handlers, adapter and page listener for the given pager, then queue a timer
 * message. MHandler moves one page forward and re-queues itself every 5000 ms while pause is
 * false. A drag sets pause and drops the queued message; the next idle state clears pause and
 * restarts the timer. All state belongs to the most recent init call, so only the last pager
 * passed in is rotated.
 */
package com.lenovo.retailer.home.app.new_page.main.home.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.work.bean.BannerInfo;
import com.lenovo.retailer.home.app.new_page.main.work.bean.NewBannerInfo;
import com.lenovo.retailer.home.app.new_page.main.work.presenter.WorkPresenterImp;
import com.lenovo.retailer.home.app.new_page.router.ExecuteRouter;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.main.work.adapter.AdBanner;
import com.lenovo.smart.retailer.utils.DensityUtils;
import com.lenovo.smart.retailer.utils.ImgUtils;

import java.util.List;

public class Banner {

    private ViewPager viewPager;
    private static Banner banner;
    private ImageView[] imageViews;
    private AdBanner adBanner;
    private ImageView[] dotViews;
    /**
     * Created on the first init and reused afterwards; the no-argument Handler binds to the
     * calling thread's Looper, so init must run on a thread that has one, such as the main thread.
     */
    private MHandler mHandler;
    /**
     * Only message code the handler acts on; removing it by this code cancels any pending
     * auto-advance.
     */
    private int SCROLL_IDLE_MSG = 1;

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

    public void initBanner(Activity activity, ViewPager viewPager, LinearLayout ovalLayout, ImageView empty, List<BannerInfo> banners) {
        this.viewPager = viewPager;
        // Because the handler survives across calls, the old message is removed below before a new
        // one is queued; otherwise two timers would advance pages twice as fast.
        if (mHandler == null) mHandler = new MHandler();
        if (banners != null) {
            // A null list only shows the empty placeholder and keeps any earlier pages, dots and
            // timer as they were.
            viewPager.removeAllViews();
            empty.setVisibility(View.GONE);
            imageViews = new ImageView[banners.size()];
            dotViews = new ImageView[banners.size()];
            ovalLayout.removeAllViews();
            // Done before building, so a repeated init cannot leave a stale advance pending for
            // the old adapter.
            mHandler.removeMessages(SCROLL_IDLE_MSG);
            for (int i = 0; i < banners.size(); i++) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.icon_default_banner);
                options.placeholder(R.drawable.icon_default_banner);
                RequestOptions circleCropTransform = RequestOptions.circleCropTransform();
                // Corners are rounded by 5dp converted to pixels; the default banner drawable
                // serves as both placeholder and error image.
                options.transform(new RoundedCorners(DensityUtils.dp2px(activity, 5)));
                ImgUtils.getInstance().glideImg(activity, banners.get(i).getAdContent(), options, imageView);
                imageViews[i] = imageView;
                ImageView dotImg = new ImageView(activity);
                dotViews[i] = dotImg;
                // One dot per banner, sized and spaced from the dp_size_22 and dp_size_2 dimension
                // resources, so dotViews and imageViews stay index-aligned.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelOffset(R.dimen.dp_size_22), activity.getResources().getDimensionPixelOffset(R.dimen.dp_size_2));
                params.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_size_2);
                params.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_size_2);
                ovalLayout.addView(dotImg, params);

                // add on click event
                BannerInfo bannerInfo = banners.get(i);
                // URL and id are captured per item, so each listener opens its own ad.
                String adUrl = bannerInfo.getAdUrl();
                String adId = String.valueOf(bannerInfo.getId());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the common web route with header and sharing on, adds a title only
                        // when a share title exists, then records the click with the ad id.
                        Postcard postcard = ARouter.getInstance().build("/web/common_web");
                        postcard.withString("url", adUrl);
                        postcard.withBoolean("has_header", true);
                        postcard.withBoolean("canShare", true);
                        if (!TextUtils.isEmpty(bannerInfo.getShare_title())) {
                            postcard.withString("title", bannerInfo.getShare_title());
                        }
                        postcard.withString("id", adId);
                        postcard.navigation();

                        // add banner log
                        new WorkPresenterImp().addAdLog(activity, adId);
                    }
                });
            }
            // Marks dot 0 to match the first page before the adapter is attached.
            setDotImage(0);
            adBanner = new AdBanner(imageViews);
            viewPager.setAdapter(adBanner);
            // First automatic advance happens five seconds after init.
            mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, 5000);
            // Cleared first so repeated init calls do not stack listeners on the same pager.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps any pager position onto a dot index; with three banners, position 4
                    // lights dot 1.
                    position = position % imageViews.length;
                    setDotImage(position);// 根据位置切换对应的选中的点
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        // The timer restarts only if pause was set, by a drag or setPause(true);
                        // an idle that follows a handler-driven page change leaves pause false and
                        // so does not queue a second message.
                        case ViewPager.SCROLL_STATE_IDLE:
                            // 空闲状态
                            if (pause) {
                                pause = false;
                                mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, 5000);
                            }
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            // 拖拽状态(即手拖动的状态); 界面划走
                            pause = true;
                            mHandler.removeMessages(SCROLL_IDLE_MSG);
                            break;

                        default:
                            break;
                    }
                }
            });
        } else {
            empty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Same flow as initBanner, but images come from getThumbnail and clicks route by function
     * type.
     */
    public void initNewBanner(Activity activity, ViewPager viewPager, LinearLayout ovalLayout, ImageView empty, List<NewBannerInfo> banners) {
        this.viewPager = viewPager;
        if (mHandler == null) mHandler = new MHandler();
        if (banners != null) {
            viewPager.removeAllViews();
            empty.setVisibility(View.GONE);
            imageViews = new ImageView[banners.size()];
            dotViews = new ImageView[banners.size()];
            ovalLayout.removeAllViews();
            mHandler.removeMessages(SCROLL_IDLE_MSG);
            for (int i = 0; i < banners.size(); i++) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.icon_default_banner);
                options.placeholder(R.drawable.icon_default_banner);
                RequestOptions circleCropTransform = RequestOptions.circleCropTransform();
                options.transform(new RoundedCorners(DensityUtils.dp2px(activity, 5)));
                ImgUtils.getInstance().glideImg(activity, banners.get(i).getThumbnail(), options, imageView);
                imageViews[i] = imageView;
                ImageView dotImg = new ImageView(activity);
                dotViews[i] = dotImg;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelOffset(R.dimen.dp_size_22), activity.getResources().getDimensionPixelOffset(R.dimen.dp_size_2));
                params.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_size_2);
                params.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_size_2);
                ovalLayout.addView(dotImg, params);

                // add on click event
                NewBannerInfo bannerInfo = banners.get(i);
                String adUrl = bannerInfo.getAndroidFunctionUrl();
                String adId = String.valueOf(bannerInfo.getId());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!bannerInfo.getFunctionType().equals("native") && !adUrl.contains("work_point_shop")) {
                            Postcard postcard = ARouter.getInstance().build("/web/common_web");
                            postcard.withString("url", adUrl.startsWith("http://") || adUrl.startsWith("https://") ? adUrl : Constants.getRetailFamilyWebServer(activity, adUrl));
                            postcard.withBoolean("has_header", true);
                            // Sharing is enabled only when the share field equals "1".
                            postcard.withBoolean("canShare", bannerInfo.getShare().equals("1") ? true : false);
                            if (!TextUtils.isEmpty(bannerInfo.getShareTitle())) {
                                postcard.withString("title", bannerInfo.getShareTitle());
                            }
                            postcard.withString("id", adId);
                            postcard.withString("back_mark", activity.getResources().getString(R.string.close));
                            postcard.navigation();
                        } else {
                            // Native targets go through ExecuteRouter with type "1", using the URL
                            // as the path.
                            new ExecuteRouter.Build()
                                    .setContext(activity)
                                    .setView(v)
                                    .setType("1")
                                    .setPath(adUrl)
                                    .build().execute();
                        }
                        // add banner log
                        new WorkPresenterImp().addAdLog(activity, adId);
                    }
                });
            }
            setDotImage(0);
            adBanner = new AdBanner(imageViews);
            viewPager.setAdapter(adBanner);
            // The first advance is scheduled five seconds out, just as in initBanner.
            mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, 5000);
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    position = position % imageViews.length;
                    setDotImage(position);// 根据位置切换对应的选中的点
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            // 空闲状态
                            if (pause) {
                                pause = false;
                                mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, 5000);
                            }
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            // 拖拽状态(即手拖动的状态); 界面划走
                            pause = true;
                            mHandler.removeMessages(SCROLL_IDLE_MSG);
                            break;

                        default:
                            break;
                    }
                }
            });
        } else {
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checked drawable on the dot at position, unchecked on every other one; a position outside
     * the array leaves all dots unchecked.
     */
    private void setDotImage(int position) {
        for (int j = 0; j < dotViews.length; j++) {
            if (j == position) {
                dotViews[j].setImageResource(R.drawable.bg_banner_dot_checked);
            } else {
                dotViews[j].setImageResource(R.drawable.bg_banner_dot_uncheck);
            }
        }
    }

    /**
     * Shared by the page listener, MHandler and setPause; while true, an arriving timer message
     * cancels rotation instead of advancing.
     */
    boolean pause = false;

    private class MHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCROLL_IDLE_MSG) {
                if (!pause) {
                    // An adapter that is missing or empty stops the loop, because no new message
                    // is queued.
                    if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                        // Wraps around: with 3 pages on page 2, (2 + 1) % 3 moves to page 0, then
                        // re-queues the next step.
                        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
                        mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, 5000);
                    }
                } else {
                    mHandler.removeMessages(SCROLL_IDLE_MSG);
                }
            }
        }
    }

    /**
     * Setting false only clears the flag and queues nothing, so rotation resumes only if a message
     * is still pending or a later init, or a drag followed by idle, queues one.
     */
    public void setPause(boolean pause) {
        this.pause = pause;
    }
}
