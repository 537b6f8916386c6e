/*
 * Draws the first page of a weekly report. It has its own header with a back arrow that finishes
 * the host activity and a title built from the week number and report name. It also has a "see
 * more" arrow that animates while the fragment is resumed. onAttach stores the bean that initView
 * reads. onResume starts a self-reposting handler loop after 200 ms and onPause removes it, so the
 * animation runs only while the page is active.
 */
package com.lenovo.smart.retailer.page.weekly.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.page.weekly.WeeklyDetailActivity;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.utils.TimeUtils;

public class WeeklyDetailHomeFragment extends BaseFragment {

    private WeeklyMsgBean msgBean;

    private TextView tvTitle, tvLeftTxt;
    private ImageView ivLeft, ivSeeMore;

    private RelativeLayout llHeader;

    /**
     * A Handler made with no arguments posts to the looper of the thread that constructs the
     * fragment.
     */
    public Handler handler = new Handler();
    // Repeatedly slides the "see more" arrow to the left every 2 seconds
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each pass slides the arrow left by half its own width over 2000 ms. fillAfter holds
            // it at the end until the next pass restarts from zero. A 40 px arrow moves 20 px and
            // then snaps back.
            AnimationSet animationSet = new AnimationSet(true);
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -0.5f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation.setDuration(2000);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillAfter(true);
            ivSeeMore.startAnimation(animationSet);
            // Reposting itself keeps the loop going until removeCallbacks is called in onPause.
            handler.postDelayed(runnable, 2000);
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a WeeklyDetailActivity, or this cast throws ClassCastException.
        msgBean = ((WeeklyDetailActivity) context).getMsgBean();
    }

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_weekly_detail_home, null);
    }

    @Override
    public void initView() {
        llHeader = find(R.id.rl_header);
        // A transparent header lets the page background show behind the back arrow and title.
        llHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvLeftTxt = find(R.id.tv_main_left_txt);
        tvTitle = find(R.id.tv_main_title);

        ivLeft = find(R.id.iv_main_left);
        ivSeeMore = find(R.id.iv_weekly_detail_see_more);

        tvLeftTxt.setText(R.string.back);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // With a null bean the title keeps whatever the layout supplies.
        if (msgBean != null) {
            tvTitle.setText(getResources().getString(R.string.text_number_no) + TimeUtils.getWeekByTime(msgBean.getCreate_time()) + getResources().getString(R.string.text_week) + " " + msgBean.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts the loop again, and onPause removes it, so at most one chain is
        // posted at a time.
        handler.postDelayed(runnable, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }
}
