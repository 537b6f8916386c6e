/*
 * Builds the retail home screen: a toolbar with search, service, scan and shop-code actions, a
 * banner, a notice flipper, a module area, and a tab strip backed by a view pager. initData wires
 * the views and starts the asynchronous loads, and the presenters answer through bannerResult,
 * newBannerResult, success and showResult, which fill in the banner, the shop code and the tabs.
 * One fast-entry list drives both the tab titles and the pages. A type 1 result builds the tabs
 * and pager, while a type 2 result, requested when tab 0 is selected, only refreshes the data
 * page. Banner data, the chosen shop and the per-tab click dates are kept in preferences, so
 * earlier values show before the network answers.
 */
package com.lenovo.retailer.home.app.new_page.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lenovo.basecore.utils.StatusBarUtils;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.login.utils.RoleLabelUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.eventbus.FragmentRefreshEvent;
import com.lenovo.retailer.home.app.new_page.main.adapter.ShopListAdapter;
import com.lenovo.retailer.home.app.new_page.main.home.banner.Banner;
import com.lenovo.retailer.home.app.new_page.main.home.fragment.DataFragment;
import com.lenovo.retailer.home.app.new_page.main.home.fragment.LeadNewsFragment;
import com.lenovo.retailer.home.app.new_page.main.home.fragment.TodoFragment;
import com.lenovo.retailer.home.app.new_page.main.home.module.HomeModule;
import com.lenovo.retailer.home.app.new_page.main.home.module.module.FastEntryEntity;
import com.lenovo.retailer.home.app.new_page.main.home.module.presenter.IModulePresenter;
import com.lenovo.retailer.home.app.new_page.main.home.module.presenter.ModulePresenterImp;
import com.lenovo.retailer.home.app.new_page.main.home.notice.HomeNotice;
import com.lenovo.retailer.home.app.new_page.main.work.bean.BannerInfo;
import com.lenovo.retailer.home.app.new_page.main.work.bean.NewBannerInfo;
import com.lenovo.retailer.home.app.new_page.main.work.presenter.WorkPresenterImp;
import com.lenovo.retailer.home.app.new_page.main.work.view.HomeWork;
import com.lenovo.retailer.home.app.new_page.router.ExecuteRouter;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.retailer.home.app.new_page.shop.presenter.IShopPresenter;
import com.lenovo.retailer.home.app.new_page.shop.presenter.ShopPresenterImp;
import com.lenovo.retailer.home.app.new_page.shop.view.IShopView;
import com.lenovo.retailer.home.app.new_page.utils.AppBarStateChangeListener;
import com.lenovo.smart.retailer.base.BaseLazyFragment;
import com.lenovo.smart.retailer.databinding.FragmentHomeBinding;
import com.lenovo.smart.retailer.page.main.adapter.MainPagerAdapter;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.utils.dialog.LoadingDialog;
import com.lenovo.util.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description 首页Fragment
 */
@Route(path = "/home/home")
public class HomeFragment extends BaseLazyFragment<FragmentHomeBinding> implements HomeWork, BaseView, IShopView {
    /**
     * Set in onAttach from the host context and used as the context for preferences, banners,
     * notices and the status bar.
     */
    private Activity mActivity;
    /**
     * Created only in initData for the shop-managing role codes and null otherwise; the shop-code
     * click listener that calls it is registered only in that same branch.
     */
    private IShopPresenter shopPresenter;
    /**
     * Fast-entry presenter created in initData; its results reach showResult with type 1 for the
     * first load and type 2 for a refresh.
     */
    private IModulePresenter presenter;
    /**
     * Set in setupViewPager only when the first role qualifies for a data page, so showResult
     * checks it for null before refreshing.
     */
    private DataFragment dataFragment;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other Context throws a
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    protected void initData() {
        // Scan and service always route through onClick; the search view's behaviour depends on
        // the role label below.
        bindingView.tvMainHomeToolbarScan.setOnClickListener(this);
        bindingView.tvMainHomeToolbarService.setOnClickListener(this);

        // The role label is serialised to JSON and searched as plain text. Search is enabled only
        // when that text contains the search route path; otherwise the view shows the
        // function_development string and is disabled.
        String json = GsonUtils.toJson(RoleLabelUtils.getRoleLabel(getActivity()));
       if (!TextUtils.isEmpty(json) && json.contains("/work/work_search")) {
           bindingView.tvMainHomeToolbarSearch.setOnClickListener(this);
           bindingView.tvMainHomeToolbarSearch.setText(R.string.header_search_hint);
           bindingView.tvMainHomeToolbarSearch.setEnabled(true);
       }else{
           bindingView.tvMainHomeToolbarSearch.setText(R.string.function_development);
           bindingView.tvMainHomeToolbarSearch.setEnabled(false);
       }

        // The listener is attached whichever branch ran above; onClick tells the views apart by
        // id.
        bindingView.tvMainHomeToolbarSearch.setOnClickListener(this);

        // Receives this fragment as its view, and banner results come back through bannerResult
        // and newBannerResult.
        WorkPresenterImp presenterImp = new WorkPresenterImp(this);
        //轮播图
        String bannerJson = PreferencesUtils.getStringValue("banner", mActivity);
        // The cached list under the "banner" preference is drawn at once, before the fresh load
        // below answers. The same key is also written by bannerResult and newBannerResult.
        if (!TextUtils.isEmpty(bannerJson)) {
            List<NewBannerInfo> bannerInfoList = GsonUtils.getBeanList(PreferencesUtils.getStringValue("banner", mActivity), NewBannerInfo.class);
            Banner.getInstance().initNewBanner(mActivity, bindingView.vpMainHomeBanner, bindingView.llMainHomeBannerDot, bindingView.ivMainWorkBannerDefault, bannerInfoList);
        }
        // Key "1" matches the check in newBannerResult, which rewrites the cache and redraws only
        // when the result differs.
        presenterImp.loadNewBanner("1");

        // bannerResult acts only on the keys retail_banner_ad and retail_banner.
        presenterImp.loadBanner("retail_help");

        //公告
        HomeNotice.getInstance().initNotice(mActivity, bindingView.vfMainHomeNotice);

        //业务模块
        HomeModule.getInstance().initUsedModule(getChildFragmentManager(), R.id.fl_home_module);

        // Expanded and collapsed states swap the scan and service icons, the text colours, the
        // search background, the toolbar and tab colours, and the status bar style. Only
        // intermediate offsets get a gradual fade.
        bindingView.appHomeBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {
                    //展开状态
                    bindingView.tvMainHomeToolbarScan.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_scan_white), null, null);
                    bindingView.tvMainHomeToolbarScan.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                    bindingView.tvMainHomeToolbarShopCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.customer_available_list_text));

                    bindingView.tvMainHomeToolbarService.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_header_service), null, null);
                    bindingView.tvMainHomeToolbarService.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                    bindingView.tvMainHomeToolbarSearch.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_header_search));

                    bindingView.tbMainHomeToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.header_bg));

                    bindingView.appHomeTabs.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sign_code_timer));

                    StatusBarUtils.getInstance();
                    StatusBarUtils.setStatusBar(mActivity, R.color.header_bg, true);

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    bindingView.tvMainHomeToolbarScan.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_scan_red), null, null);
                    bindingView.tvMainHomeToolbarScan.setTextColor(ContextCompat.getColor(getActivity(), R.color.header_red_color));

                    bindingView.tvMainHomeToolbarShopCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.header_red_color));

                    bindingView.tvMainHomeToolbarService.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_header_service_red), null, null);
                    bindingView.tvMainHomeToolbarService.setTextColor(ContextCompat.getColor(getActivity(), R.color.header_red_color));

                    bindingView.tvMainHomeToolbarSearch.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_header_search_red));

                    bindingView.tbMainHomeToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

                    bindingView.appHomeTabs.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

                    StatusBarUtils.getInstance();
                    StatusBarUtils.setStatusBar(mActivity, 0, false);

                } else {
                    //中间状态
                    int totalScrollRange = appBarLayout.getTotalScrollRange();
                    // The toolbar fades toward white in step with the scroll. For example, an
                    // offset of -100 over a range of 400 gives alpha 0.25, so progress is
                    // (int)63.75 = 63 and the colour is argb(63, 255, 255, 255).
                    float alpha = (float) Math.abs(verticalOffset) / totalScrollRange;
                    int progress = (int) (255 * alpha);
                    bindingView.tbMainHomeToolbar.setBackgroundColor(Color.argb(progress, 255, 255, 255));
                }

            }
        });

        // Type 1 tells showResult to build the tabs and the pager.
        presenter = new ModulePresenterImp(this);
        presenter.getFastEntry(getActivity(), 1);

        // Only the first role decides. With no login bean or an empty role list, no shop presenter
        // is created and the shop-code view keeps its layout visibility.
        LoginBean loginBean = LoginUtils.getLoginBean(getActivity());
        if (loginBean != null && loginBean.getRoles() != null && loginBean.getRoles().size() > 0) {
            String roleCode = loginBean.getRoles().get(0).getRoleCode();
            if ("2".equals(roleCode) || "4".equals(roleCode) || "5".equals(roleCode) || "44".equals(roleCode) || "55".equals(roleCode)
                    || "31".equals(roleCode) || "32".equals(roleCode)) {
                // The no-argument fetch answers through this fragment's success method, which may
                // choose a default shop.
                shopPresenter = new ShopPresenterImp(this);
                shopPresenter.getShopList();
                bindingView.tvMainHomeToolbarShopCode.setVisibility(View.VISIBLE);
                bindingView.tvMainHomeToolbarShopCode.setOnClickListener(this);
                // The stored shop's code is shown at once; success may replace it when the list
                // arrives.
                String shopInfo = ShopManager.getInstance().getLocalShopInfo(getActivity());
                if (!TextUtils.isEmpty(shopInfo)) {
                    ShopBean shopBean = GsonUtils.getBean(shopInfo, ShopBean.class);
                    if (shopBean != null) {
                        bindingView.tvMainHomeToolbarShopCode.setText(shopBean.getShopCode());
                    }
                }
            } else {
                bindingView.tvMainHomeToolbarShopCode.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, after the first initNotice in initData. The flipper is reset
        // before it is set up again.
        HomeNotice.getInstance().resetFlipper();
        HomeNotice.getInstance().initNotice(mActivity, bindingView.vfMainHomeNotice);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each toolbar button opens a route of type "1" through ExecuteRouter; only the search
        // route passes params.
        if (v.getId() == R.id.tv_main_home_toolbar_search) {
            new ExecuteRouter.Build().setContext(getActivity()).setView(v)
                    .setType("1").setPath("/work/work_search").setParams("from=search").build().execute();
        }

        if (v.getId() == R.id.tv_main_home_toolbar_service) {
            new ExecuteRouter.Build().setContext(getActivity()).setView(v)
                    .setType("1").setPath("/work/work_online").build().execute();
        }

        if (v.getId() == R.id.tv_main_home_toolbar_scan) {
            new ExecuteRouter.Build().setContext(getActivity()).setView(v)
                    .setType("1").setPath("/work/work_sales_report").build().execute();
        }

        // A loading dialog shows while the shop list is fetched. Both fail and success dismiss it,
        // so it does not outlive an answer.
        if (v.getId() == R.id.tv_main_home_toolbar_shop_code) {
            LoadingDialog dialog = new LoadingDialog(getActivity());
            dialog.show();
            shopPresenter.getShopList(getActivity(), new IShopView() {
                @Override
                public Context getCustomContext() {
                    return getContext();
                }

                @Override
                public void showLoading() {

                }

                @Override
                public void hindLoading() {

                }

                @Override
                public void fail(int errorCode) {
                    dialog.dismiss();

                }

                @Override
                public void success(List<ShopBean> shopList) {
                    dialog.dismiss();
                    // The shop picker is cancelable by back or by an outside touch. Its adapter
                    // receives the list, the dialog and the toolbar shop-code view.
                    Dialog shopDialog = new Dialog(getActivity(), R.style.pop_dialog);
                    shopDialog.setCancelable(true);
                    shopDialog.setCanceledOnTouchOutside(true);
                    shopDialog.setContentView(R.layout.pop_shop_change_dialog);
                    shopDialog.show();
                    ListView lvShopList = shopDialog.findViewById(R.id.lv_shop_list);
                    ShopListAdapter adapter = new ShopListAdapter(getActivity(), shopList, shopDialog,
                            bindingView.tvMainHomeToolbarShopCode);
                    lvShopList.setAdapter(adapter);
                }
            });
        }
    }

    /**
     * Answers the no-argument getShopList from initData. A stored shop takes priority and only its
     * code is shown. If none is stored, the first shop in the list becomes the default: it is
     * saved, a FragmentRefreshEvent is posted and its code is shown. A null or empty list leaves
     * the toolbar text unchanged.
     */
    @Override
    public void success(List<ShopBean> shopList) {
        String shopInfo = ShopManager.getInstance().getLocalShopInfo(getActivity());
        if (!TextUtils.isEmpty(shopInfo)) {
            ShopBean shopBean = GsonUtils.getBean(shopInfo, ShopBean.class);
            if (shopBean != null) {
                bindingView.tvMainHomeToolbarShopCode.setText(shopBean.getShopCode());
            }
        } else {
            if (shopList != null && shopList.size() > 0) {
                ShopBean shopBean = shopList.get(0);
                if (shopBean != null) {
                    // The shop is saved before the event is posted, so anything that reads the
                    // stored shop after the event finds this one.
                    ShopManager.getInstance().saveLocalShopInfo(getActivity(), shopBean);
                    EventBus.getDefault().post(new FragmentRefreshEvent(null));
                    bindingView.tvMainHomeToolbarShopCode.setText(shopBean.getShopCode());
                }
            }
        }
    }

    @Override
    public void getNotReadShopSubscribeMsgCountResult() {

    }

    @Override
    public Context getCustomContext() {
        // Fragment.getContext returns null while the fragment is detached.
        return getContext();
    }

    @Override
    public void bannerResult(String key, List<BannerInfo> bannerInfoList) {
        // Acts only on the keys retail_banner_ad and retail_banner; results for any other key,
        // such as retail_help, are ignored here.
        if (key.equals("retail_banner_ad") || key.equals("retail_banner")) {
            String bannerJson = PreferencesUtils.getStringValue("banner", mActivity);
            if (bannerInfoList != null) {
                // The condition reduces to "cache empty, or cache differs from the new list's
                // JSON". An unchanged list therefore skips both the write and the redraw.
                if (TextUtils.isEmpty(bannerJson) || !TextUtils.isEmpty(bannerJson) && !bannerJson.equals(GsonUtils.toJson(bannerInfoList))) {
                    PreferencesUtils.saveKeyValue("banner", GsonUtils.toJson(bannerInfoList), mActivity);
                    Banner.getInstance().initBanner(mActivity, bindingView.vpMainHomeBanner, bindingView.llMainHomeBannerDot, bindingView.ivMainWorkBannerDefault, bannerInfoList);
                }
            } else {
                // A null list with a non-empty cache clears the cache and redraws with null. With
                // an empty cache, nothing happens.
                if (!TextUtils.isEmpty(bannerJson)) {
                    PreferencesUtils.saveKeyValue("banner", "", mActivity);
                    Banner.getInstance().initBanner(mActivity, bindingView.vpMainHomeBanner, bindingView.llMainHomeBannerDot, bindingView.ivMainWorkBannerDefault, bannerInfoList);
                }
            }
        }
    }

    @Override
    public void newBannerResult(String key, List<NewBannerInfo> bannerInfoList) {
        // Works like bannerResult, but accepts key "1" (sent by loadNewBanner in initData) or
        // retail_banner_ad, and draws NewBannerInfo items through initNewBanner.
        if (key.equals("retail_banner_ad") || key.equals("1")) {
            String bannerJson = PreferencesUtils.getStringValue("banner", mActivity);
            if (bannerInfoList != null) {
                if (TextUtils.isEmpty(bannerJson) || !TextUtils.isEmpty(bannerJson) && !bannerJson.equals(GsonUtils.toJson(bannerInfoList))) {
                    PreferencesUtils.saveKeyValue("banner", GsonUtils.toJson(bannerInfoList), mActivity);
                    Banner.getInstance().initNewBanner(mActivity, bindingView.vpMainHomeBanner, bindingView.llMainHomeBannerDot, bindingView.ivMainWorkBannerDefault, bannerInfoList);
                }
            } else {
                if (!TextUtils.isEmpty(bannerJson)) {
                    PreferencesUtils.saveKeyValue("banner", "", mActivity);
                    Banner.getInstance().initNewBanner(mActivity, bindingView.vpMainHomeBanner, bindingView.llMainHomeBannerDot, bindingView.ivMainWorkBannerDefault, bannerInfoList);
                }
            }
        }
    }

    /**
     * 初始化tab
     *
     * @param titles
     */
    private void initTab(String[] titles) {
        // Adds one empty tab per title. Adding the first tab to an empty TabLayout selects it, so
        // position 0 is selected when setupViewPager reads it. setupWithViewPager later
        // repopulates the tabs from the pager adapter, while the listener added here stays
        // attached.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = bindingView.appHomeTabs.newTab();
            bindingView.appHomeTabs.addTab(tab);
        }

        bindingView.appHomeTabs.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.sign_code_timer)));
        bindingView.appHomeTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tabs without a custom view, such as the default tabs from showResult's failure
                // branch, get no recolouring and no stored date.
                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tv_home_tab_item_title);
                    View dot = tab.getCustomView().findViewById(R.id.v_dot_red);
                    textView.setTextColor(getResources().getColor(R.color.header_red_color));
                    dot.setVisibility(View.INVISIBLE);
                    //点击以后标记此次点击以后当天不再展示小红点
                    PreferencesUtils.saveKeyValue("homeTabRedDot" + tab.getPosition(), TimeUtils.getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd"), getActivity());
                    // Selecting tab 0 requests a type 2 result, which showResult passes to the
                    // data page when one exists.
                    if (tab.getPosition() == 0) {//首页，菜单列表刷新
                        presenter.getFastEntry(getActivity(), 2);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tv_home_tab_item_title);
                    // Unselected tabs with a custom view return to the black text colour; their
                    // dot is left as it is.
                    textView.setTextColor(getResources().getColor(R.color.text_black_color));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始化viewpager
     *
     * @param titles
     */
    private void setupViewPager(String[] titles, List<FastEntryEntity> fastEntryEntities) {
        List<Fragment> fragments = new ArrayList<>();
        int titleOffset = 0;
        LoginBean loginBean = LoginUtils.getLoginBean(getActivity());
        if (loginBean != null && loginBean.getRoles() != null && loginBean.getRoles().size() > 0) {
            String roleCode = loginBean.getRoles().get(0).getRoleCode();
            // A data page is added for a non-empty first role code other than 2, 4 and 44, and
            // those three codes get offset 1. An empty role code gets neither, and neither does a
            // missing login or role list: no data page and offset 0.
            if (!TextUtils.isEmpty(roleCode) && !"2".equals(roleCode) && !"4".equals(roleCode) && !"44".equals(roleCode)) {
                //数据中心
                dataFragment = DataFragment.newInstance(fastEntryEntities.get(bindingView.appHomeTabs.getSelectedTabPosition()).getFunctions());
                fragments.add(dataFragment);
            } else {
                titleOffset = 1;
            }
        }

        //头条
        fragments.add(new LeadNewsFragment());

        //待办任务
        fragments.add(new TodoFragment());
        bindingView.appHomeViewpager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), bindingView.appHomeViewpager, fragments));

        bindingView.appHomeTabs.setupWithViewPager(bindingView.appHomeViewpager);

        for (int i = 0; i < bindingView.appHomeTabs.getTabCount(); i++) {
            View view = View.inflate(getActivity(), R.layout.view_home_tab_item, null);
            TextView textView = view.findViewById(R.id.tv_home_tab_item_title);
            View dot = view.findViewById(R.id.v_dot_red);
            if (i == 0) {//首页
                dot.setVisibility(View.INVISIBLE);
            } else {//待办和头条
                // Tab 0 never shows a dot. Any other tab shows it when it has never been clicked
                // or was last clicked on a different day.
                String tabClickDate = PreferencesUtils.getStringValue("homeTabRedDot" + i, getActivity());
                if (TextUtils.isEmpty(tabClickDate)) {//此tab页面没有点击过
                    dot.setVisibility(View.VISIBLE);
                } else {
                    if (!tabClickDate.equals(TimeUtils.getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd"))) {//当天没有点击过
                        dot.setVisibility(View.VISIBLE);
                    } else {
                        dot.setVisibility(View.INVISIBLE);
                    }
                }
            }
            textView.setText(titles[i + titleOffset]);

            // Index i is below getTabCount, so getTabAt returns a tab here.
            bindingView.appHomeTabs.getTabAt(i).setCustomView(view);
        }

    }

    @Override
    public void fail(int errorCode) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void showResult(int type, Object message) {
        // A type 1 result calls initTab before setupViewPager because the pager setup reads the
        // selected tab position that initTab's first added tab provides.
        if (type == 1 && message != null) {
            List<FastEntryEntity> fastEntryEntities = (List<FastEntryEntity>) message;
            String[] titles = new String[fastEntryEntities.size()];
            for (int i = 0; i < fastEntryEntities.size(); i++) {
                titles[i] = fastEntryEntities.get(i).getName();
            }

            initTab(titles);

            setupViewPager(titles, fastEntryEntities);
        } else if (type == 2 && message != null) {
            List<FastEntryEntity> fastEntryEntities = (List<FastEntryEntity>) message;
            if (dataFragment != null && fastEntryEntities != null) {
                // The selected tab position is used as the index into the refreshed list, so that
                // list must have at least that many entries.
                dataFragment.updateData(fastEntryEntities.get(bindingView.appHomeTabs.getSelectedTabPosition()).getFunctions());
            }
        } else if (bindingView.appHomeTabs.getTabCount() == 0) {//失败
            if (isAdded()) {
                initTab(getResources().getStringArray(R.array.home_main_tab));
            }
        }
    }
}
