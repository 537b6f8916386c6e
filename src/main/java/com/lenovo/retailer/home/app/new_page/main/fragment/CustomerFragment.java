/*
 * Hosts two customer lists, card opened and card not opened, in a tabbed pager under one
 * pull-to-refresh layout. Pull and load-more gestures go to whichever list the pager currently
 * shows, and that list calls back to stop the matching indicator. A push listener from
 * CustomerPushReceiverManager reveals a new-follow banner with the latest customer's avatar,
 * nickname and an unread-count badge; tapping the banner opens the new-follow screen. The listener
 * is added on resume and removed on destroy. A posted reflection pass narrows each tab's indicator
 * to the width of its text.
 */
package com.lenovo.retailer.home.app.new_page.main.fragment;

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
import com.lenovo.smart.retailer.base.BaseFragment;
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

/**
 * 消费者
 */
public class CustomerFragment extends BaseFragment {

    private RefreshLayout refreshLayout;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Tab titles in pager order. Index 0 must stay the opened-card list and index 1 the other,
     * because the refresh listeners choose a fragment by pager index.
     */
    private ArrayList<String> titleList = new ArrayList<String>() {{
        add("已开卡");
        add("未开卡");
    }};
    private ArrayList<Fragment> fragmentList;
    private ImageView imgIcon;
    private TextView title;
    private TextView followNumbers;
    private View newFollow;
    private TextView new_follow_tv;
    private View sep_customer_first;
    private QBadgeView qBadgeView;
    private CustomerPushReceiverManager.IPushReceiveProcessListener pushReceiveProcessListener;
    /**
     * Latest followed customer shown in the banner; it starts empty and is replaced from the push
     * manager before updateUI reads it.
     */
    private CustomerBean customerBeanNewFollow = new CustomerBean();
    private CustomerListFragment fragmentOpenedCard;
    private CustomerListFragment fragmentunUnOpenCard;
    private CustomListFragmentPagerAdapter adapter;


    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_customer, null);
    }

    @Override
    public void initView() {


        refreshLayout = (RefreshLayout) find(R.id.refreshLayout);
        mViewPager = (ViewPager) find(R.id.viewpager);
        mTabLayout = (TabLayout) find(R.id.tablayout);
        imgIcon = (ImageView) find(R.id.icon);
        title = (TextView) find(R.id.title);
        followNumbers = (TextView) find(R.id.follow_numbers);
        newFollow = find(R.id.new_follow);
        new_follow_tv = (TextView) find(R.id.new_follow_tv);
        sep_customer_first = find(R.id.sep_customer_first);

        fragmentOpenedCard = CustomerListFragment.newInstance(1, false, false);
        fragmentunUnOpenCard = CustomerListFragment.newInstance(0, false, false);
        // Both lists share one refresh layout and report completion through this callback: true
        // stops the load-more indicator, false stops the pull-to-refresh one.
        fragmentOpenedCard.setFreshCallback(new CustomerListFragment.CustomerListFreshCallback() {
            @Override
            public void finish(boolean more) {
                if (more) refreshLayout.finishLoadmore();
                else refreshLayout.finishRefresh();
            }
        });
        fragmentunUnOpenCard.setFreshCallback(new CustomerListFragment.CustomerListFreshCallback() {
            @Override
            public void finish(boolean more) {
                if (more) refreshLayout.finishLoadmore();
                else refreshLayout.finishRefresh();
            }
        });

        // Only the visible page reloads; item 0 is the opened-card list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mViewPager.getCurrentItem() == 0)
                    fragmentOpenedCard.refresh();
                else
                    fragmentunUnOpenCard.refresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (mViewPager.getCurrentItem() == 0)
                    fragmentOpenedCard.loadmore();
                else
                    fragmentunUnOpenCard.loadmore();
            }
        });
        // Same order as titleList, so tab 0 shows the opened-card list.
        fragmentList = new ArrayList<Fragment>() {{
            add(fragmentOpenedCard);
            add(fragmentunUnOpenCard);
        }};


        adapter = new CustomListFragmentPagerAdapter(getChildFragmentManager(), titleList, fragmentList);
        mViewPager.setAdapter(adapter);

        // Tabs are built from the adapter's page titles and follow the pager as it is swiped.
        mTabLayout.setupWithViewPager(mViewPager);

        // Created once and rebound to the follow count on each updateUI.
        qBadgeView = new QBadgeView(getActivity());


        // Called for each customer push. It rereads the newest customer, hides the banner when
        // there is none, and otherwise shows the banner with fresh data; read does nothing.
        pushReceiveProcessListener = new CustomerPushReceiverManager.IPushReceiveProcessListener() {
            @Override
            public void process(String title, String content, String payload) {
                customerBeanNewFollow = CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).getLastCustomer();
                if (customerBeanNewFollow == null) {
                    setNewFollowView(false);
                    return;
                }
                setNewFollowView(true);
                updateUI();
            }

            @Override
            public void read(String phone) {

            }

        };


        // The banner starts hidden and is shown here only when unread follows already exist, so
        // the screen reflects pushes received before it opened.
        setNewFollowView(false);
        if (CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).getListCustomerNewNotRead().size() > 0) {
            customerBeanNewFollow = CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).getLastCustomer();
            setNewFollowView(true);
            updateUI();
        }

        // Gives every tab a 55 dip margin on each side.
        reflex(mTabLayout, 55);


    }


    /**
     * The listener is registered whenever the fragment resumes and removed in onDestroy, so pushes
     * update the banner for the fragment's lifetime.
     */
    @Override
    public void onResume() {
        super.onResume();
        CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).addPushProcessListener(pushReceiveProcessListener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).removePushProcessListener(pushReceiveProcessListener);
    }


    /**
     * Banner, label and separator are shown or hidden together.
     */
    private void setNewFollowView(boolean isShow) {
        newFollow.setVisibility(isShow ? View.VISIBLE : View.GONE);
        new_follow_tv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        sep_customer_first.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * Fills the banner from customerBeanNewFollow, which must be non-null by this point.
     */
    private void updateUI() {
        // The same drawable is shown while the avatar loads and if it fails to load.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.drawable.icon_customer_place_new);
        requestOptions.placeholder(R.drawable.icon_customer_place_new);

        if (getActivity() != null) {
            Glide.with(getActivity()).setDefaultRequestOptions(requestOptions).load(customerBeanNewFollow.getAvatar()).into(imgIcon);
        }
        // The badge shows the unread follow count; for example, three unread pushes display 3.
        qBadgeView.bindTarget(followNumbers)
                .setBadgeGravity(Gravity.CENTER)
                .setBadgeBackground(getResources().getDrawable(R.drawable.tip))
                .setBadgeTextSize(10, true)
                .setBadgeNumber(CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).getListCustomerNewNotRead().size())
                .setBadgeTextColor(getResources().getColor(R.color.customer_bage_text_color));

        title.setText(customerBeanNewFollow.getNickname());

        // Replaces any earlier click listener. A tap acts only while unread follows remain, hiding
        // the banner before opening the new-follow screen.
        newFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).getListCustomerNewNotRead().size() > 0) {
                    setNewFollowView(false);
                    jumpActivity(NewFollowCustomerActivity.class);
                }
            }
        });

    }


    /**
     * 修改底部横线的宽度
     *
     * @param tabLayout  布局对象
     * @param leftDip    左右间距
     */
    public void reflex(final TabLayout tabLayout, final int leftDip) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            // Posted so the tabs have been laid out before their widths are read.
            @Override
            public void run() {
                // Relies on TabLayout internals: child 0 holds the tab views, and each has a
                // private textView field. If that field is absent, the exception is caught and
                // tabs keep their default layout.
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Margin in pixels, converted from leftDip, applied to both sides of each tab.
                    int dis = TagFlowLayout.dip2px(tabLayout.getContext(), leftDip);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的textView属性  tab的字数不固定一定用反射取textView
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so that a tab exactly as wide as its text does not
                        // clip that text.
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是  字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A tab that has not been laid out reports width 0; measure(0, 0) passes
                        // an unspecified spec and yields the text's natural width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Example: text 120 px wide with a 40 px margin gives a tab 120 px wide
                        // taking 200 px of the strip, and the indicator spans only those 120 px.
                        params.width = width;
                        params.leftMargin = dis;
                        params.rightMargin = dis;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    // A missing field or denied access only prints the trace; tabs adjusted before
                    // the failure keep their new layout, and the rest stay at the default.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
