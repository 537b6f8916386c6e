/*
 * Customer screen with two tabs, each a CustomerListFragment inside a ViewPager. Both tabs share a
 * single pull-to-refresh layout. Refresh and load-more gestures go to the fragment on the current
 * page, and that fragment calls back to close the matching indicator. A "new follow" header above
 * the tabs shows the latest customer from CustomerPushReceiverManager along with a badge counting
 * unread entries. A push listener created in viewManipulation is registered in onResume and
 * removed in onDestroy. After layout, reflection resizes each tab to the width of its text.
 */
package com.lenovo.retailer.home.app.new_page.me.customer;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.me.customer.CustomerPushReceiverManager;
import com.lenovo.smart.retailer.page.me.customer.NewFollowCustomerActivity;
import com.lenovo.smart.retailer.page.me.customer.adapter.CustomListFragmentPagerAdapter;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;
import com.lenovo.smart.retailer.page.me.customer.fragment.CustomerListFragment;
import com.lenovo.smart.retailer.view.flowLayout.TagFlowLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

public class CustomerActivity extends BaseBarActivity {

    private ArrayList<Fragment> fragmentList;
    private TabLayout mTabLayout;
    /**
     * The first fragment is built with argument 1 and placed on page 0; the second is built with 0
     * and placed on page 1. The page checks in the refresh listeners depend on this order.
     */
    private CustomerListFragment fragmentOpenedCard, fragmentunUnOpenCard;
    private CustomListFragmentPagerAdapter adapter;
    private RefreshLayout refreshLayout;
    private ViewPager mViewPager;
    /**
     * Titles are listed in page order, so the first title labels fragmentOpenedCard and the second
     * labels fragmentunUnOpenCard.
     */
    private ArrayList<String> titleList = new ArrayList<String>() {
        {
            add("\u5df2\u5f00\u5361");
            add("\u672a\u5f00\u5361");
        }
    };

    private View sep_customer_first;
    private TextView title, followNumbers;
    private TextView new_follow_tv;
    private ImageView imgIcon;
    private View newFollow;
    /**
     * Starts as an empty bean and is replaced with getLastCustomer() whenever the header is filled
     * in; updateUI reads the avatar and nickname from it.
     */
    private CustomerBean customerBeanNewFollow = new CustomerBean();
    private CustomerPushReceiverManager.IPushReceiveProcessListener pushReceiveProcessListener;
    private QBadgeView qBadgeView;


    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.fragment_customer, null);
    }

    @Override
    public void viewManipulation() {
        setBTitle(R.string.customer);
        llBack.setVisibility(View.VISIBLE);
        tvLeftTxt.setText(R.string.person_center);
        tvLeftTxt.setOnClickListener(this);

        refreshLayout = find(R.id.refreshLayout);
        mViewPager = find(R.id.viewpager);
        mTabLayout = find(R.id.tablayout);

        imgIcon = find(R.id.icon);
        title = find(R.id.title);
        followNumbers = find(R.id.follow_numbers);
        newFollow = find(R.id.new_follow);
        new_follow_tv = find(R.id.new_follow_tv);
        sep_customer_first = find(R.id.sep_customer_first);


        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null && bundle.getString("from") != null) {
            tvLeftTxt.setText(R.string.work);
        }
        // Allows load-more to start even when the list does not fill the screen, so short lists
        // can still page further.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        fragmentOpenedCard = CustomerListFragment.newInstance(1, false, false);
        fragmentunUnOpenCard = CustomerListFragment.newInstance(0, false, false);
        // The two fragments get identical callbacks. Because there is only one refreshLayout, a
        // finish from either fragment closes the indicator: isLoadmore true closes load-more,
        // false closes refresh.
        fragmentOpenedCard.setFreshCallback(new CustomerListFragment.CustomerListFreshCallback() {
            @Override
            public void finish(boolean isLoadmore) {
                if (isLoadmore) {
                    refreshLayout.finishLoadmore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        fragmentunUnOpenCard.setFreshCallback(new CustomerListFragment.CustomerListFreshCallback() {
            @Override
            public void finish(boolean isLoadmore) {
                if (isLoadmore) {
                    refreshLayout.finishLoadmore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page index 0 maps to fragmentOpenedCard, and any other index maps to the second
                // fragment, matching the order of fragmentList.
                if (mViewPager.getCurrentItem() == 0) {
                    fragmentOpenedCard.refresh();
                } else {
                    fragmentunUnOpenCard.refresh();
                }

            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (mViewPager.getCurrentItem() == 0) {
                    fragmentOpenedCard.loadmore();
                } else {
                    fragmentunUnOpenCard.loadmore();
                }
            }
        });
        fragmentList = new ArrayList<Fragment>() {
            {
                add(fragmentOpenedCard);
                add(fragmentunUnOpenCard);
            }
        };
        adapter = new CustomListFragmentPagerAdapter(getSupportFragmentManager(),
                titleList, fragmentList);
        mViewPager.setAdapter(adapter);
        // Tabs are created from the adapter's pages, so the tab order follows fragmentList and
        // titleList.
        mTabLayout.setupWithViewPager(mViewPager);
        qBadgeView = new QBadgeView(this);

        // On each push, the header is refreshed from the manager's latest customer, or hidden if
        // there is none. The read callback does nothing here.
        pushReceiveProcessListener = new CustomerPushReceiverManager.IPushReceiveProcessListener() {
            @Override
            public void process(String msgId, String content, String extras) {

                customerBeanNewFollow = CustomerPushReceiverManager.getInstance(getApplicationContext()).getLastCustomer();
                if (customerBeanNewFollow == null) {
                    setNewFollowView(false);
                    return;
                }
                setNewFollowView(true);
                updateUI();

            }

            @Override
            public void read(String needReadMsgId) {

            }
        };

        // The header is hidden by default and shown at startup only when the manager already holds
        // at least one unread new customer.
        setNewFollowView(false);

        if (CustomerPushReceiverManager.getInstance(getApplicationContext()).getListCustomerNewNotRead().size() > 0) {
            customerBeanNewFollow = CustomerPushReceiverManager.getInstance(getApplicationContext()).getLastCustomer();
            setNewFollowView(true);
            updateUI();
        }

        // Applies a 55 dp left and right margin to each tab once the TabLayout has been laid out.
        reflex(mTabLayout, 55);
    }


    @Override
    public void onResume() {
        super.onResume();
        UmengLog.onPageStart(this);
        // Registration happens here while removal happens only in onDestroy, so pushes keep
        // updating the header while the activity is paused.
        CustomerPushReceiverManager.getInstance(getApplicationContext()).addPushProcessListener(pushReceiveProcessListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomerPushReceiverManager.getInstance(getApplicationContext()).removePushProcessListener(pushReceiveProcessListener);
    }

    /**
     * The header, its caption and the separator above the list are toggled together. GONE also
     * gives up their layout space.
     */
    private void setNewFollowView(boolean show) {
        newFollow.setVisibility(show ? View.VISIBLE : View.GONE);
        new_follow_tv.setVisibility(show ? View.VISIBLE : View.GONE);
        sep_customer_first.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The avatar shows the placeholder while loading and the same drawable if loading fails. The
     * badge number is the unread list size at the moment of the call; with 3 unread entries it
     * shows 3, and it changes only when updateUI runs again.
     */
    private void updateUI() {
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.icon_customer_place_new);//图片加载失败后，显示的图片
        options.placeholder(R.drawable.icon_customer_place_new);//占位符 也就是加载过程中显示的图片
        Glide.with(this).setDefaultRequestOptions(options).load(customerBeanNewFollow.getAvatar()).into(imgIcon);
        qBadgeView.bindTarget(followNumbers)
                .setBadgeGravity(Gravity.CENTER)
                .setBadgeBackground(getResources().getDrawable(R.drawable.tip))
                .setBadgeTextSize(10, true)
                .setBadgeNumber(CustomerPushReceiverManager.getInstance(getApplicationContext()).getListCustomerNewNotRead().size())
                .setBadgeTextColor(getResources().getColor(R.color.customer_bage_text_color));
        title.setText(customerBeanNewFollow.getNickname());
        newFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The unread list is checked again on click because it may have emptied since the
                // header was drawn. The header is hidden before moving to the new-follow screen.
                if (CustomerPushReceiverManager.getInstance(getApplicationContext()).getListCustomerNewNotRead().size() > 0) {
                    setNewFollowView(false);
                    jumpActivity(NewFollowCustomerActivity.class);

                }
            }
        });
    }

    /**
     * TabIndicator 反射
     */
    public void reflex(final TabLayout tabLayout, final int margin) {
        // post() defers the work until after the TabLayout's pending layout, so the tab strip and
        // its children exist when they are read.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // Holds margin converted from dp to pixels; with the call
                    // above it is 55 dp.
                    int marginPx = TagFlowLayout.dip2px(tabLayout.getContext(), margin);


                    // This relies on the first child being the tab strip LinearLayout and on each
                    // tab view having a private "textView" field. A missing field is caught, and
                    // tabs already adjusted keep their new params while the rest stay unchanged.
                    for (int j = 0; j < mTabStrip.getChildCount(); j++) {
                        View tabView = mTabStrip.getChildAt(j);

                        //拿到tabView的textView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Before the first layout the text has width 0. measure(0, 0) passes
                        // unspecified specs, which gives the text's natural width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab takes exactly its text width plus equal outer margins. For
                        // example, a tab whose text is 80 px wide becomes 80 px wide with marginPx
                        // on each side.
                        params.width = width;
                        params.leftMargin = marginPx;
                        params.rightMargin = marginPx;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    // Errors are only logged. The loop stops at the failing tab, and later tabs
                    // keep their default layout.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });


    }


    @Override
    public void onClick(View v) {
        // All four back-related ids close the screen, so this works whichever part of the bar
        // receives the click.
        switch (v.getId()) {
            case R.id.ll_main_left:
            case R.id.iv_main_left:
            case R.id.tv_main_left_txt:
            case R.id.tv_main_left_txt_close:
                finish();
                break;
        }
    }


}
