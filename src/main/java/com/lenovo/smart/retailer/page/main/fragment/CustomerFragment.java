/*
 * Shows a customer screen with two list pages, opened-card and unopened-card, in a ViewPager under
 * one shared refresh layout. Pull-to-refresh and load-more are sent to whichever list page is
 * current, and that page reports back through a callback that stops the matching animation. A
 * banner for the latest unread pushed customer is driven by CustomerPushReceiverManager. It is
 * checked once in initView and again on each push, through a listener added in onResume and
 * removed in onDestroy. reflex narrows each tab to its text width and adds fixed side margins.
 */
package com.lenovo.smart.retailer.page.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.lenovo.smart.retailer.R;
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

public class CustomerFragment extends BaseFragment {

    private RefreshLayout refreshLayout;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    private ArrayList<Fragment> fragmentList;
    private CustomListFragmentPagerAdapter adapter;
    private CustomerListFragment fragmentOpenedCard;
    /**
     * Index 1 in fragmentList and the second tab.
     */
    private CustomerListFragment fragmentunUnOpenCard;

    private ImageView imgIcon;

    private TextView title;

    private View newFollow;

    private TextView followNumbers;

    private TextView new_follow_tv;

    private View sep_customer_first;




    private QBadgeView qBadgeView;

    private CustomerPushReceiverManager.IPushReceiveProcessListener pushReceiveProcessListener;

    /**
     * Starts as an empty bean and is replaced by getLastCustomer whenever the banner is shown. It
     * may become null in the push listener, and in that case updateUI is not called.
     */
    private CustomerBean customerBeanNewFollow = new CustomerBean();

    /**
     * The order must match fragmentList: index 0 is the opened-card page and index 1 the unopened
     * one.
     */
    private ArrayList<String> titleList = new ArrayList<String>(){{
        add("已开卡");
        add("未开卡");
    }};


    @Override
    public View initContentView() {
        return View.inflate(getActivity(),R.layout.fragment_customer,null);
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

        // The first argument is 1 for the opened-card list and 0 for the unopened list, matching
        // the tab order below.
        fragmentOpenedCard = CustomerListFragment.newInstance(1,false,false);
        fragmentunUnOpenCard = CustomerListFragment.newInstance(0,false,false);

        // Both pages share one refresh layout, so each callback ends only the animation that
        // matches the request: load-more or refresh.
        fragmentOpenedCard.setFreshCallback(new CustomerListFragment.CustomerListFreshCallback(){
            @Override
            public void finish(boolean isLoadMore) {
                if(isLoadMore) {
                    refreshLayout.finishLoadmore();
                }else{
                    refreshLayout.finishRefresh();
                }
            }
        });
        fragmentunUnOpenCard.setFreshCallback(new CustomerListFragment.CustomerListFreshCallback(){
            @Override
            public void finish(boolean isLoadMore) {
                if(isLoadMore) {
                    refreshLayout.finishLoadmore();
                }else{
                    refreshLayout.finishRefresh();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page index 0 is fragmentOpenedCard because of the order in fragmentList.
                // Reordering that list requires changing this test and the one in the load-more
                // listener.
                if(mViewPager.getCurrentItem() == 0){
                    fragmentOpenedCard.refresh();
                }else{
                    fragmentunUnOpenCard.refresh();
                }
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if(mViewPager.getCurrentItem() == 0){
                    fragmentOpenedCard.loadmore();
                }else{
                    fragmentunUnOpenCard.loadmore();
                }
            }
        });


        fragmentList= new ArrayList<Fragment>(){{
            add(fragmentOpenedCard);
            add(fragmentunUnOpenCard);
        }};
        // Child fragment manager, because the pages are nested inside this fragment.
        adapter=new CustomListFragmentPagerAdapter(getChildFragmentManager(),titleList,fragmentList);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        qBadgeView = new QBadgeView(getActivity());
        // On each push, the latest customer is re-read. If it is null, the banner is hidden;
        // otherwise the banner is shown and refilled. read does nothing here.
        pushReceiveProcessListener = new CustomerPushReceiverManager.IPushReceiveProcessListener() {
            @Override
            public void process(String message,String room_id,String customer_id) {
                customerBeanNewFollow = CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).getLastCustomer();
                if(customerBeanNewFollow == null){
                    setNewFollowView(false);
                }else{
                    setNewFollowView(true);
                    updateUI();
                }
            }

            @Override
            public void read(String room_id) {

            }
        };
        // The banner starts hidden and is shown only when the unread list is not empty. For
        // example, with 3 unread customers, it shows the last customer and a badge of 3.
        setNewFollowView(false);
        if(CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).getListCustomerNewNotRead().size() > 0) {
            customerBeanNewFollow = CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).getLastCustomer();
            setNewFollowView(true);
            updateUI();
        }

        // Each tab gets 55 dp of margin on both sides, converted to pixels inside reflex.
        reflex(mTabLayout,55);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The push listener is registered when the fragment resumes, and its only removal is in
        // onDestroy.
        CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).addPushProcessListener(pushReceiveProcessListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).removePushProcessListener(pushReceiveProcessListener);
    }


    private void setNewFollowView(boolean flag) {
        // The banner, its label and the separator always change visibility together.
        newFollow.setVisibility(flag?View.VISIBLE:View.GONE);
        new_follow_tv.setVisibility(flag?View.VISIBLE:View.GONE);
        sep_customer_first.setVisibility(flag?View.VISIBLE:View.GONE);
    }

    private void updateUI() {
        RequestOptions options = new RequestOptions();
        // The same drawable serves as placeholder and error image, so a missing or failed avatar
        // URL still shows an icon.
        options.error(R.drawable.icon_customer_place_new);
        options.placeholder(R.drawable.icon_customer_place_new);
        if(getActivity()!=null) {
            Glide.with(getActivity()).setDefaultRequestOptions(options).load(customerBeanNewFollow.getAvatar()).into(imgIcon);
        }
        // The badge sits on followNumbers and shows the current unread count. Gravity 17 is
        // Android's Gravity.CENTER.
        qBadgeView.bindTarget(followNumbers)
                .setBadgeGravity(17)
                .setBadgeBackground(
                        getResources().getDrawable(R.drawable.tip)
                )
                .setBadgeTextSize(10,true)
                .setBadgeNumber(CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).getListCustomerNewNotRead().size())
                .setBadgeTextColor(getResources().getColor(R.color.customer_bage_text_color));
        title.setText(customerBeanNewFollow.getNickname());

        newFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is checked again at click time. If it is zero, the click does nothing.
                // Otherwise the banner is hidden before NewFollowCustomerActivity opens.
                if(CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).getListCustomerNewNotRead().size() > 0) {
                    setNewFollowView(false);
                    jumpActivity(NewFollowCustomerActivity.class);
                }
            }
        });
    }

    //利用反射去操作TabLayout，
    public void reflex(final TabLayout tabLayout, final int offset) {
        // Posted so the code runs after TabLayout has created its tab views. A text width can
        // still read 0 at that point, which the measure fallback below handles.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // The name says 10, but the value is offset dp converted to pixels.
                    int dp10 = TagFlowLayout.dip2px(tabLayout.getContext(), offset);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的textView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Without padding, the tab's width below equals its text width.
                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度，作为tab的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, so the text reports its
                            // natural single-line width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // For example, with 120 px of text and 55 dp converted to 110 px, the tab
                        // is 120 px wide and takes 340 px with its margins.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
