/*
 * Shows one customer's detail page. loadData seeds a CustomerDetailBean from the CustomerBean
 * passed in the "param" bundle and draws the header at once. It then builds two list pages,
 * purchase history and coupons, behind a tab bar and triggers a pull-to-refresh. That refresh
 * reloads the visible page and asks the presenter for full details, which come back through fresh
 * or error. The edit icon opens ModCustomerRemarkActivity with request code 1000, and
 * onActivityResult writes the saved remark back into the bean and title. loadData uses the views
 * and presenter assigned in viewManipulation, so it must run after it.
 */
package com.lenovo.retailer.home.app.new_page.me.customer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.utils.AppBarStateChangeListener;
import com.lenovo.smart.retailer.base.BaseActivity;
import com.lenovo.smart.retailer.page.me.customer.adapter.CustomListFragmentPagerAdapter;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerDetailBean;
import com.lenovo.smart.retailer.page.me.customer.fragment.AvailableCouponsListFragment;
import com.lenovo.smart.retailer.page.me.customer.fragment.PurchaseHistoryListFragment;
import com.lenovo.smart.retailer.page.me.customer.presenter.CustomerDetailPresenterImpl;
import com.lenovo.smart.retailer.page.me.customer.presenter.ICustomerDetailPresenter;
import com.lenovo.smart.retailer.page.me.customer.view.ICustomerDetailView;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.view.flowLayout.TagFlowLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

public class CustomerDetailActivity extends BaseActivity implements ICustomerDetailView {

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    protected ImageView ivLeft;
    protected TextView tvTitle;
    private LinearLayout ll_titlebar_header;
    /**
     * Starts as an empty bean so updateDetailUI and getUID have something to read even when no
     * "param" bundle arrives. fresh() later replaces it whole.
     */
    private CustomerDetailBean customerBean = new CustomerDetailBean();
    private ICustomerDetailPresenter presenter;

    private ImageView imgIcon;
    private ImageView edit;
    private ImageView isvip;
    private TextView title;
    private TextView regtime;
    private TextView buytime;
    private TextView weixinname;
    private TextView weixincard;
    private TextView totalpoints;
    private TextView phone;

    private RefreshLayout refreshLayout;
    private ViewPager mViewPager;
    private CustomListFragmentPagerAdapter adapter;
    private TabLayout mTabLayout;
    private PurchaseHistoryListFragment purchaseHistoryListFragment;
    private AvailableCouponsListFragment availableCouponsListFragment;
    /**
     * Tab titles are matched to fragmentList by position: index 0 labels purchase history and
     * index 1 labels coupons, in the order loadData adds the fragments.
     */
    private ArrayList<String> titleList = new ArrayList<String>() {
        {
            add("消费记录");
            add("可用消费券");
        }
    };
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_customer_detail);
    }

    @Override
    protected void viewManipulation() {
        refreshLayout = (RefreshLayout) find(R.id.refreshLayout);
        appBarLayout = (AppBarLayout) find(R.id.app_bar);
        ll_titlebar_header = (LinearLayout) find(R.id.ll_titlebar_header);

        ivLeft = (ImageView) find(R.id.iv_main_left);
        tvTitle = (TextView) find(R.id.tv_main_title);
        toolbar = (Toolbar) find(R.id.toolbar);
        tvTitle.setText(getResources().getText(R.string.customer_detail));
        ivLeft.setVisibility(View.VISIBLE);
        // Routes back-icon clicks to this activity's onClick, which finishes the page.
        ivLeft.setOnClickListener(this);

        mViewPager = (ViewPager) find(R.id.viewpager);
        mTabLayout = (TabLayout) find(R.id.tablayout);
        imgIcon = (ImageView)find(R.id.icon);
        edit = (ImageView) find(R.id.edit);
        isvip = (ImageView) find(R.id.isvip);
        title = (TextView) find(R.id.title);
        regtime = (TextView) find(R.id.time_reg);
        buytime = (TextView) find(R.id.time_buy);
        weixinname = (TextView) find(R.id.weixin_name);
        weixincard = (TextView) find(R.id.weixin_card_no);
        totalpoints = (TextView) find(R.id.total_points);
        phone = (TextView) find(R.id.phone);
        // The presenter reads the customer id through getUID and reports back through fresh or
        // error.
        presenter = new CustomerDetailPresenterImpl(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only the page on screen reloads. Page 0 is purchase history because of the order
                // loadData adds the fragments. The header reloads on every pull through
                // presenter.refresh regardless of the tab.
                if(mViewPager.getCurrentItem() == 0){
                    purchaseHistoryListFragment.refresh();
                }else{
                    availableCouponsListFragment.refresh();
                }
                presenter.refresh();
            }
        });

        // Expanded shows the large header row and hides the toolbar; collapsed does the reverse.
        // Other states leave both as they were.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    ll_titlebar_header.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);

                } else if (state == State.COLLAPSED) {
                    ll_titlebar_header.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CustomerDetailActivity.this,
                        com.lenovo.smart.retailer.page.me.customer.ModCustomerRemarkActivity.class);
                // These keys ("remark", "remarkid", "uid" inside "param") are the ones
                // ModCustomerRemarkActivity.loadData reads. Request code 1000 is the one
                // onActivityResult checks.
                Bundle b = new Bundle();
                b.putString("remark", customerBean.getNote());
                b.putString("remarkid", customerBean.getNoteId());
                b.putInt("uid", customerBean.getUid());
                intent.putExtra("param", b);
                startActivityForResult(intent, 1000);
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing without a mobile number. ACTION_DIAL only opens the dialer with the
                // number filled in; it places no call.
                if (!TextUtils.isEmpty(customerBean.getMobile())){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerBean.getMobile()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        // Sizes each tab to its text width with 55 dp of margin on each side.
        reflex(mTabLayout, 55);
    }

    @Override
    protected void loadData() {
        Bundle b = getIntent().getBundleExtra("param");
        // When the bundle is present, it must hold a CustomerBean under "CUSTOMER", because its
        // getters are called without a null check.
        if (b != null) {
            CustomerBean bean = (CustomerBean)b.get("CUSTOMER");
            customerBean.setUid(bean.getUid());
            customerBean.setNickname(bean.getNickname());
            customerBean.setAvatar(bean.getAvatar());
            customerBean.setCreated(bean.getCreated());
            customerBean.setIs_member(bean.getIs_member());
            customerBean.setMobile(bean.getMobile());
            customerBean.setRegistered(bean.getRegistered());
            customerBean.setVipcard_code(bean.getVipcard_code());
            customerBean.setNote(bean.getNote());
            customerBean.setVid(bean.getVid());
            // An empty note falls back to the nickname so the title is never blank. For example,
            // note "" and nickname "Amy" show "Amy". fresh() applies the same rule.
            if (TextUtils.isEmpty(customerBean.getNote())) {
                customerBean.setNote(customerBean.getNickname());
            }
        }
        // Draws the header from the summary that was passed in, before any network result arrives.
        updateDetailUI();

        // The first arguments are the page indexes 0 and 1. Purchase history is keyed by the
        // mobile number and coupons by vid, so both take the values as they stand after the copy
        // above.
        purchaseHistoryListFragment = PurchaseHistoryListFragment.newInstance(
                0, false, true, customerBean.getMobile());
        availableCouponsListFragment = AvailableCouponsListFragment.newInstance(
                1, false, true, customerBean.getVid());
        // Each fragment ends the shared refresh layout when its load completes: a load-more ends
        // the footer, anything else ends the header spinner.
        purchaseHistoryListFragment.setFreshCallback(new PurchaseHistoryListFragment.PurchaseHistoryListFreshCallback() {
            @Override
            public void finish(boolean isLoadMore) {
                if(isLoadMore)
                    refreshLayout.finishLoadmore();
                else
                    refreshLayout.finishRefresh();
            }
        });
        availableCouponsListFragment.setFreshCallback(new AvailableCouponsListFragment.AvailableCouponsListFreshCallback() {
            @Override
            public void finish(boolean isLoadMore) {
                if(isLoadMore)
                    refreshLayout.finishLoadmore();
                else
                    refreshLayout.finishRefresh();
            }
        });
        fragmentList.add(purchaseHistoryListFragment);
        fragmentList.add(availableCouponsListFragment);
        adapter = new CustomListFragmentPagerAdapter(getSupportFragmentManager(), titleList, fragmentList);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Fires onRefresh once, which loads page 0 and the presenter's detail. By this point both
        // fragments exist, which the listener needs.
        refreshLayout.autoRefresh();
    }

    private void updateDetailUI() {
        // The placeholder shows while the avatar loads, and the error image shows if it fails or
        // the URL is empty.
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.icon_customer_place_detail);
        options.placeholder(R.drawable.icon_customer_place_detail);
        Glide.with(this).setDefaultRequestOptions(options).load(customerBean.getAvatar()).into(imgIcon);
        title.setText(customerBean.getNote());
        // is_member == 1 shows the badge and the registration time. Any other value shows the
        // follow time taken from created instead.
        isvip.setVisibility(customerBean.getIs_member()==1?View.VISIBLE:View.GONE);
        Date date;
        String s_title;
        if(customerBean.getIs_member()==1){
            date = new Date(customerBean.getRegistered());
            s_title = getString(R.string.customer_time_reg);
        }else{
            date = new Date(customerBean.getCreated());
            s_title = getString(R.string.customer_time_follow);
        }
        // date.getTime() returns the same instant the Date was built from, formatted as yyyy-MM-dd
        // HH:mm:ss after the label.
        regtime.setText(s_title+ TimeUtils.getFormatTime(date.getTime(), "yyyy-MM-dd HH:mm:ss"));
        // The last order time is shown as received, unformatted. When it is empty, fixed
        // placeholder text follows the label instead.
        if(TextUtils.isEmpty(customerBean.getLastOrderTime())){
            buytime.setText(getString(R.string.customer_time_buy_last)+"无记录");
        }else{
            buytime.setText(getString(R.string.customer_time_buy_last)+customerBean.getLastOrderTime());
        }
        weixinname.setText(customerBean.getNickname());
        weixincard.setText(TextUtils.isEmpty(customerBean.getVipcard_code())?"未注册":customerBean.getVipcard_code());
        // Appending "" makes a String, so the CharSequence overload of setText runs rather than
        // the one that treats an int as a resource id.
        totalpoints.setText(customerBean.getTotalPoints()+"");
        // With no mobile number, placeholder text is shown in the title_bg colour, and the click
        // listener above ignores taps.
        if(TextUtils.isEmpty(customerBean.getMobile())){
            phone.setText("暂无");
            phone.setTextColor(getResources().getColor(R.color.title_bg));
        }else{
            phone.setText(customerBean.getMobile());
            phone.setTextColor(getResources().getColor(R.color.customer_phone_text_color));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled here; other views set their own listeners.
        switch (v.getId()) {
            case R.id.iv_main_left:
                MobclickAgent.onEvent(CustomerDetailActivity.this, "close_customer_detail");
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three checks are needed: another request code or a cancel leaves the bean untouched.
        // Only the note and title change here; no reload is made.
        if ((requestCode == 1000)
                && (resultCode == RESULT_OK)
                && (data != null)) {
            String remark = data.getExtras().getString("remark");
            customerBean.setNote(remark);
            title.setText(customerBean.getNote());
        }
    }

    @Override
    public void fresh(CustomerDetailBean bean) {
        // The header now reflects only the presenter's bean. The note fallback is applied again
        // because the response may carry an empty note.
        customerBean = bean;
        if (TextUtils.isEmpty(customerBean.getNote())) {
            customerBean.setNote(customerBean.getNickname());
        }
        updateDetailUI();
        refreshLayout.finishRefresh();
    }

    @Override
    public void error(int error) {
        // The error code is not used. The spinner stops and the header keeps its last data.
        refreshLayout.finishRefresh();
    }

    @Override
    public int getUID() {
        // Read from the current bean, so after fresh() it is the uid the presenter returned.
        return customerBean.getUid();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public Context getCustomContext() {
        return this;
    }


    /**
     * Posted so it runs after the TabLayout has created its tab views; the tab strip is its first
     * child. The tab text view is read from the private field "textView". If that field is
     * absent, the exception is caught and the tabs keep their default sizing.
     */
    public void reflex(final TabLayout tabLayout ,final int dpValue){
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //拿到tabLayout的mTabStrip属性
                try {
                    // Casting the first child to LinearLayout throws ClassCastException if that
                    // child is not one. Only the two reflection exceptions below are caught.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Converts dpValue to pixels for the current screen density; the value is used
                    // as both left and right margin.
                    int marginPx = TagFlowLayout.dip2px(tabLayout.getContext(), dpValue);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的textView属性  tab的字数不固定一定用反射取textView
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is cleared so that the tab's width equals the text width
                        // exactly.
                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度，使tab宽度与文字宽度一致
                        int width = 0;
                        width = mTextView.getWidth();
                        // getWidth is 0 before layout. measure(0, 0) passes UNSPECIFIED on both
                        // axes, so the measured width is the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //按dpValue设置tab左右间距  注意这样子做之后tab的宽度就不是match_parent了
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Fixed width plus equal margins. For example, 120 px of text with a 110
                        // px margin takes 340 px of the strip.
                        params.width = width;
                        params.leftMargin = marginPx;
                        params.rightMargin = marginPx;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking for the analytics SDK; onPause ends the same page.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
