/*
 * Builds an auto-scrolling image banner on a ViewPager from a list of BannerDetail entries, with a
 * row of indicator bars below it. A single shared instance holds the pager, views, adapter and a
 * Handler, and initBanner replaces all of them. It then posts a delayed message that advances one
 * page and reposts itself every TIME_DELAY ms. A page-change listener moves the highlighted
 * indicator and stops the cycle while the user drags, restarting it when scrolling goes idle. The
 * pause flag is shared by the listener, the handler and setPause.
 */
package lenovo.com.bbs.view.banner;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import lenovo.com.bbs.BBSDetailActivity;
import lenovo.com.bbs.R;
import lenovo.com.bbs.bean.BannerDetail;
import lenovo.com.bbs.utils.DisplayUtil;

/**
 * =============================================================
 * DESC: 轮播广告工具类
 * =============================================================
 */
public class BannerUtil {
    private ViewPager viewPager;
    private ImageView[] imageViews;
    private AdBanner adBanner;
    /**
     * The only message value the handler acts on; it is both posted and cancelled under this
     * value.
     */
    private int SCROLL_IDLE_MSG = 1;
    private MHandler mHandler;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Created on the first getInstance call, so state from one initBanner call carries into the
     * next.
     */
    private static BannerUtil util;
    private BannerUtil(){
    }
    public static BannerUtil getInstance(){
        if(util==null)synchronized (BannerUtil.class){
            if(util==null){
                util = new BannerUtil();
            }
        }
        return util;
    }

    /**
     * 初始化广告栏
     * @param activity Activity
     * @param vp 广告ViewPage
     * @param llDot 底部指示点容器父类
     * @param defaultBanner 隐藏广告 无数据时显示
     * @param amData 广告栏数据源
     */
    public void initBanner(Activity activity, ViewPager vp, LinearLayout llDot
            , ImageView defaultBanner, List<BannerDetail> amData){
        viewPager = vp;
        // Handler() binds to the calling thread's Looper, so the first initBanner must run on a
        // thread that has one. Keeping it across calls lets removeMessages below cancel a tick
        // left over from an earlier banner.
        if(mHandler==null){
            mHandler = new MHandler();
        }
        // A null list shows defaultBanner instead. An empty list still builds an adapter with no pages,
        // and the handler then never reschedules.
        if(amData!=null) {
            viewPager.removeAllViews();
            defaultBanner.setVisibility(View.GONE);
            imageViews = new ImageView[amData.size()];
            dotViews = new ImageView[amData.size()];

            llDot.removeAllViews();
            // Cancels any pending tick so only one auto-scroll cycle runs after re-initialising.
            mHandler.removeMessages(SCROLL_IDLE_MSG);
            for (int i = 0; i < amData.size(); i++) {
                ImageView iv = new ImageView(activity);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions().error(R.drawable.icon_default_banner)
                        .placeholder(R.drawable.icon_default_banner);
                // Glide rejects a destroyed activity, so loading is skipped then and that view
                // gets no image.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                {
                    Glide.with(activity).load(amData.get(i).getModule_url()).apply(options).into(iv);
                }
                imageViews[i] = iv;
                ImageView dot = new ImageView(activity);
                dotViews[i] = dot;
                // Each bar starts 30 by 4 in dimension units; setDotImage later overwrites only
                // the width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.getResources()
                        .getDimensionPixelOffset(R.dimen.dp_size_30),activity.getResources()
                        .getDimensionPixelOffset(R.dimen.dp_size_4));
                params.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_size_2);
                params.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_size_2);
                /**将底部点视图添加到对应容器中*/
                llDot.addView(dot, params);
                // Each click handler captures its own topic id; an empty id makes the click do
                // nothing.
                String topic_id = amData.get(i).getTopic_id();
                iv.setOnClickListener(view -> {
                    if(TextUtils.isEmpty(topic_id))
                        return;
                    Intent intent = new Intent(activity, BBSDetailActivity.class);
                    intent.putExtra("id", topic_id);
                    activity.startActivity(intent);
                });

            }
            // Needs dotViews fully filled; highlights the first bar to match page 0.
            setDotImage(0,activity);
            adBanner = new AdBanner(imageViews);
            viewPager.setAdapter(adBanner);
            mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, TIME_DELAY);
            // Dropping the previous listener keeps repeated initBanner calls from stacking
            // listeners on the same pager.
            if(pageChangeListener!=null) viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    setDotImage(position%imageViews.length,activity);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state){
                        case ViewPager.SCROLL_STATE_IDLE:
                            // Restarts the timer only if a drag had paused it, avoiding a second
                            // pending tick.
                            if(pause){
                                pause=false;
                                mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG,TIME_DELAY);
                            }
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            // A drag cancels the pending tick so the page does not jump under the
                            // user's finger.
                            pause = true;
                            mHandler.removeMessages(SCROLL_IDLE_MSG);

                            break;
                        default: break;
                    }
                }
            });
        }else {
            defaultBanner.setVisibility(View.VISIBLE);
        }
    }
    /**首次延迟，会在滚动状态改变回调中再次设置延时*/
     private static final int TIME_DELAY = 5000;
    private class MHandler extends Handler{
        public MHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // The page wraps around: with 3 pages and current item 2, (2+1)%3 gives 0. The tick
            // only reposts when the adapter has pages, so an empty list ends the cycle.
            if(msg.what==SCROLL_IDLE_MSG){
                if(!pause) {
                    if(viewPager.getAdapter()!=null
                            &&viewPager.getAdapter().getCount()>0){
                        viewPager.setCurrentItem((viewPager.getCurrentItem()+1)%viewPager.getAdapter().getCount());
                        mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, TIME_DELAY);
                    }
                }else{
                    // If pause is set when a tick arrives, pending ticks are dropped and nothing
                    // reposts until scrolling goes idle after a drag.
                    mHandler.removeMessages(SCROLL_IDLE_MSG);
                }
            }
        }
    }


    private ImageView[] dotViews;
    /**
     * Marks the bar at position with the full colour at 20dp wide and all others with the half
     * colour at 10dp. The cast holds because every bar was added with LinearLayout parameters.
     */
    private void setDotImage(int position,Activity activity){
        for(int i=0;i<dotViews.length;i++){
            if(i==position){
                dotViews[i].setBackgroundResource(R.color.bbs_red_select);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dotViews[i].getLayoutParams();
                params.width = DisplayUtil.dp2px(activity, 20);
                dotViews[i].setLayoutParams(params);
            }else{
                dotViews[i].setBackgroundResource(R.color.bbs_red_select50);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dotViews[i].getLayoutParams();
                params.width = DisplayUtil.dp2px(activity, 10);
                dotViews[i].setLayoutParams(params);
            }
        }
    }

    boolean pause = false;
    public void setPause(boolean pause) {
        this.pause = pause;
    }
}
