/*
 * Runs the work tab: a list whose header carries an auto-scrolling ad banner and whose rows are
 * module groups built from a role label passed in the fragment arguments. initView shows the
 * banner list cached in preferences right away, then asks the presenter for fresh banner slots;
 * bannerResult caches the answer and rebuilds the banner in place. initData must follow initView,
 * since it fills the homeInfoList and uses the list view that initView sets up; it also caches the
 * login bean that several go methods read. MHandler drives the banner by a chain of delayed
 * messages that stops on the shared pause flag, which drags and the visibility hooks set or clear.
 * Most go methods log a click event and open one module's screen, many of them a web page through
 * CommonWebActivity.
 */
package com.lenovo.smart.retailer.page.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.card_cancellation.base.CardConfig;
import com.lenovo.card_cancellation.ui.CardCancellationActivity;
import com.lenovo.login.bean.LabelBean;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.retailer.home.app.new_page.shophome.ShopHomeActivity;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.productupload.activity.MainActivity;
import com.lenovo.productupload.bean.LoginData;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.salesreport.bean.UserBean;
import com.lenovo.salesreport.scan.SalesReportScanActivity;
import com.lenovo.salesreport.search.SalesReportSearchActivity;
import com.lenovo.rank.RankActivity;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.epricetag.EPriceTagActivity;
import com.lenovo.smart.retailer.page.epricetag.SearchPriceTagActivity;
import com.lenovo.smart.retailer.page.login.ForgetPasswordActivity;
import com.lenovo.smart.retailer.page.main.online.OnlineActivity;
import com.lenovo.smart.retailer.page.main.work.adapter.AdBanner;
import com.lenovo.smart.retailer.page.main.work.adapter.AdHomeWork;
import com.lenovo.smart.retailer.page.main.work.bean.BannerInfo;
import com.lenovo.smart.retailer.page.main.work.bean.CellInfo;
import com.lenovo.smart.retailer.page.main.work.bean.WorkHomeInfo;
import com.lenovo.smart.retailer.page.main.work.presenter.WorkPresenter;
import com.lenovo.smart.retailer.page.main.work.presenter.WorkPresenterImp;
import com.lenovo.smart.retailer.page.main.work.view.HomeWork;
import com.lenovo.retailer.home.app.new_page.me.customer.CustomerActivity;
import com.lenovo.smart.retailer.page.message.activity.MessageListActivity;
import com.lenovo.smart.retailer.page.message.bean.MessageInfo;
import com.lenovo.smart.retailer.page.scan.ScanActivity;
import com.lenovo.smart.retailer.page.shopassistant.ShopAssistantActivity;
import com.lenovo.smart.retailer.page.weekly.WeeklyListActivity;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.ImgUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.vhalllive.BroadCastSplashActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作页
 */
@Route(path = "/home/work")
public class WorkFragment extends BaseFragment implements HomeWork {

    /**
     * Pull-to-refresh list whose header view holds the banner pager and its dot row.
     */
    private PullToRefreshListView listView;
    /**
     * Host activity captured in onAttach; every view, intent and preference call here uses it as
     * its context.
     */
    private Activity mActivity;
    private ViewPager viewPager;
    private LinearLayout dotView;
    private AdBanner adBanner;
    private ImageView ivBannerDef;
    /**
     * Message code for the banner auto-scroll; MHandler acts only on this code, and initBanner and
     * the drag listener cancel pending scrolls by it.
     */
    private int SCROLL_IDLE_MSG = 1;
    private MHandler mHandler;
    /**
     * Banner page views and their indicator dots, kept as parallel arrays of the same length so
     * that page i lights dot i.
     */
    private ImageView[] imageViews;
    private AdHomeWork adapter;
    /**
     * Module groups shown by the adapter; created once in initView, then cleared and refilled by
     * initData.
     */
    private List<WorkHomeInfo> homeInfoList;
    private ImageView[] dotViews;
    private WorkPresenter presenter;
    /**
     * Set in initData; goPointShop, goBroadcast, goMobileReport and goMobileSearch read user
     * fields from it, so they rely on initData having run.
     */
    private LoginBean loginBean;
    private boolean first = false;

    /**
     * Module type ids, held as strings to match the functionId of label items; of these, only
     * MODULE_TYPE_ID_ONLINE_SERVICE is read inside this class, in updateOnlineMsgCount.
     */
    public static String MODULE_TYPE_ID_SEARCH = "111";//查手机
    public static String MODULE_TYPE_ID_PRICE_TAG = "112";//电子价签
    public static String MODULE_TYPE_ID_NOTIFY = "113";//内部通知
    public static String MODULE_TYPE_ID_SET_PASSWORD = "114";//修改密码
    public static String MODULE_TYPE_ID_WEEKLY_REPORT = "115";//周报填写
    public static String MODULE_TYPE_ID_SALES_REPORT = "116";//销售上报
    public static String MODULE_TYPE_ID_SHOP_ASSISTANT_MANAGEMENT = "117";//店员管理
    public static String MODULE_TYPE_ID_CARD_CANCELLATION = "118";
    public static String MODULE_TYPE_ID_CARD_POSA = "119";
    public static String MODULE_TYPE_ID_SAMPLE_ECOLOGY = "120";//样本生态
    public static String MODULE_TYPE_ID_TRAIN = "121";//培训
    public static String MODULE_TYPE_ID_BBS = "122";//说吧

    public static String MODULE_TYPE_ID_POINT_SHOP = "123";//积分商城
    public static String MODULE_TYPE_ID_IM = "124";//消息中心
    public static String MODULE_TYPE_ID_OPS_ASSIST = "125";//运营助手
    public static String MODULE_TYPE_ID_CUSTOMER_MANAGEMENT = "126";//客户管理
    public static String MODULE_TYPE_ID_RANKING = "127";//个人排名
    public static String MODULE_TYPE_ID_ONLINE_SERVICE = "128";
    public static String MODULE_TYPE_ID_RETAIL_COLLEGE = "129";//新零售学院
    public static String MODULE_TYPE_ID_SHOP_HOME = "130";

    public static String MODULE_TYPE_ID_MEMBER_MANAGER = "131";//会员管家
    public static String MODULE_TYPE_ID_NEWS_CENTER = "132";//信息中心
    public static String MODULE_TYPE_ID_PUSH_OUT = "133";//推货上报
    public static String MODULE_TYPE_ID_OMO = "134";//乐呗
    public static String MODULE_TYPE_ID_BROADCAST = "135";//直播
    public static String MODULE_TYPE_ID_WORK_PATROL_SHOP = "136";//督导巡店
    public static String MODULE_TYPE_ID_REPORT_HISTORY = "137";//上报历史
    public static String MODULE_TYPE_ID_LENOVO_CARE = "138";
    public static String MODULE_TYPE_ID_MOBILE_REPORT = "139";//手机上报
    public static String MODULE_TYPE_ID_MOBILE_SEARCH = "140";//手机查询

    @Override
    protected String getUMengTag() {
        // Page tag for analytics; also passed as the fromTag when a banner opens a web page.
        return "main_work";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity host; any other Context throws ClassCastException here.
        mActivity = (Activity) context;

    }

    @Override
    public View initContentView() {
        return View.inflate(mActivity, R.layout.fragment_work, null);
    }


    @Override
    public void initView() {
        listView = (PullToRefreshListView) find(R.id.lv_work_main);
        // Refresh gestures are turned off, so the list only scrolls.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        View localView = View.inflate(mActivity, R.layout.view_work_main_header, null);
        listView.getRefreshableView().addHeaderView(localView);
        // The banner views sit in the list header, which is not in the fragment's view until the
        // list lays it out.
        viewPager = (ViewPager) localView.findViewById(R.id.vp_main_work_banner);
        dotView = (LinearLayout) localView.findViewById(R.id.ll_main_work_banner_dot);
        ivBannerDef = (ImageView) localView.findViewById(R.id.iv_main_work_banner_default);
        // Built on the thread that runs initView, the UI thread, so handleMessage may move the
        // pager directly.
        mHandler = new MHandler();
        // A blank or missing cached value leaves the list null, and initBanner then shows the
        // default banner image until the network answer arrives.
        List<BannerInfo> bannerList = null;
        if (!TextUtils.isEmpty(PreferencesUtils.getStringValue("banner", mActivity))) {
            bannerList = GsonUtils.getBeanList(PreferencesUtils.getStringValue("banner", mActivity), BannerInfo.class);
        }
        // Shows the cached banners before the request returns, so the header is not empty on
        // start.
        initBanner(viewPager, bannerList);
        homeInfoList = new ArrayList<>();
        presenter = new WorkPresenterImp(this);
        //请求banner接口
        presenter.loadBanner("retail_banner");
        //请求帮助广告位
        presenter.loadBanner("retail_help");

    }

    /**
     * With no arguments, no label or no items, homeInfoList stays empty and the list shows only
     * the header. A group with null items still yields a row, with an empty cell list, so later
     * loops over getCellInfo never meet null.
     */
    private void initDataFromService() {
        // The returned bean is not kept here; initData stores its own copy.
        LoginUtils.getLoginBean(mActivity);
        // The modules come with this tab's role label from the server (the host passes it as
        // "labelBean"): each group of its items is a titled row, each item of a group a cell whose
        // functionId is its module type id.
        LabelBean labelBean = getArguments() == null ? null : (LabelBean) getArguments().getSerializable("labelBean");
        if (labelBean != null && labelBean.getItems() != null) {
            for (LabelBean group : labelBean.getItems()) {
                List<CellInfo> cells = new ArrayList<>();
                if (group.getItems() != null) {
                    for (LabelBean item : group.getItems()) {
                        cells.add(new CellInfo(item.getFunctionId(), item.getLocalIcon(), item.getName()));
                    }
                }
                homeInfoList.add(new WorkHomeInfo(group.getName(), group.getFunctionId(), cells));
            }
        }
    }

    /**
     * Every 3-arg jump here opens new_page CommonWebActivity, which reads its extras at the top
     * level, so the bundle is not nested under "param" as BaseFragment does.
     */
    @Override
    protected void jumpActivity(Class clazz, Bundle bundle, String fromTag) {
        // The fromTag extra is added only along with a non-null bundle; a null bundle starts the
        // activity with no extras at all.
        Intent intent = new Intent(mActivity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
            intent.putExtra("fromTag", fromTag);
        }
        startActivity(intent);
    }

    @Override
    protected void initData() {
        // Clearing first keeps repeat calls from appending the same groups twice.
        homeInfoList.clear();
        initDataFromService();
        // A fresh adapter is built and set on each call rather than notifying the old one.
        adapter = new AdHomeWork(mActivity, homeInfoList, this);
        listView.setAdapter(adapter);
        first = false;
        loginBean = LoginUtils.getLoginBean(mActivity);
    }

    /**
     * 跳转到搜索页
     */
    @Override
    public void goSearch() {
        UmengLog.onClickEvent(mActivity, "work_search");
        Bundle mBundle = new Bundle();
        mBundle.putString("from", "search");
        // Goes through BaseFragment's two-argument jump, not the three-argument override in this
        // class.
        jumpActivity(SearchPriceTagActivity.class, mBundle);
    }

    /**
     * 跳转到电子价签页
     */
    @Override
    public void goPriceTag() {
        UmengLog.onClickEvent(mActivity, "work_pricetag");
        jumpActivity(EPriceTagActivity.class);
    }

    //初始化bannner
    private void initBanner(ViewPager viewPager, List<BannerInfo> bannerList) {
        // Only null falls back to the default image. An empty list hides that image and makes no
        // pages; the handler's count check then ends the timer chain.
        if (bannerList != null) {
            viewPager.removeAllViews();
            ivBannerDef.setVisibility(View.GONE);
            imageViews = new ImageView[bannerList.size()];
            dotViews = new ImageView[bannerList.size()];
            dotView.removeAllViews();
            // Drops a scroll still pending from an earlier call, so only the one message posted
            // below is pending and the pace stays one page per five seconds.
            mHandler.removeMessages(SCROLL_IDLE_MSG);
            for (int i = 0; i < bannerList.size(); i++) {
                ImageView imgView = new ImageView(mActivity);
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Placeholder and error use the same default art, so a slow or failed load looks
                // like the empty-banner state.
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.icon_default_banner);
                options.placeholder(R.drawable.icon_default_banner);
                ImgUtils.getInstance().glideImg(mActivity, bannerList.get(i).getAdContent(), options, imgView);
                imageViews[i] = imgView;
                // Captured as finals so each click listener keeps its own entry's url and id.
                final BannerInfo bannerInfo = bannerList.get(i);
                final String url = bannerInfo.getAdUrl();
                // The numeric id becomes text, for example 42 becomes "42", used both as an extra
                // and in the click log.
                final String id = String.valueOf(bannerInfo.getId());
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putBoolean("has_header", true);
                        bundle.putBoolean("canShare", true);
                        if (!TextUtils.isEmpty(bannerInfo.getShare_title())) {
                            bundle.putString("title", bannerInfo.getShare_title());
                        }
                        bundle.putString("id", id);
                        // Uses this class's jumpActivity, which puts the bundle at the top level
                        // of the intent, with the tab tag as fromTag.
                        jumpActivity(CommonWebActivity.class, bundle, getUMengTag());
                        // The ad click is logged after the page is launched.
                        presenter.addAdLog(id);
                    }
                });
                //添加圆点
                ImageView dotImage = new ImageView(mActivity);
                dotViews[i] = dotImage;
                // Each dot is a square of dp_size_6, with the same size as margin on both sides.
                LinearLayout.LayoutParams dotViewParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_size_6), getResources().getDimensionPixelOffset(R.dimen.dp_size_6));
                dotViewParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_size_6);
                dotViewParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_size_6);
                dotView.addView(dotImage, dotViewParams);
            }
            // The first dot is lit to match the pager's first page; this needs dotViews filled by
            // the loop above.
            setDotImage(0);
            // The first call sets the adapter; later calls swap the views into the same adapter so
            // the pager keeps its adapter object.
            if (adBanner == null) {
                adBanner = new AdBanner(imageViews);
                viewPager.setAdapter(adBanner);
            } else {
                adBanner.setData(imageViews);
            }
            mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, 5000);
            // Removes the listener an earlier call added; otherwise each rebuild would stack one
            // more listener on the pager.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the page to a dot by remainder: with 3 banners, position 7 gives 7 % 3
                    // = 1, the second dot.
                    position = position % imageViews.length;
                    setDotImage(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            // user drags the banner: stop auto scrolling
                            pause = true;
                            mHandler.removeMessages(SCROLL_IDLE_MSG);
                            break;

                        case ViewPager.SCROLL_STATE_IDLE:
                            // drag finished: resume auto scrolling
                            if (pause) {
                                pause = false;
                                mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, 5000);
                            }
                            break;

                        default:
                            break;
                    }
                }
            });
        } else {
            ivBannerDef.setVisibility(View.VISIBLE);
        }
    }

    //运动banner
    private class MHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCROLL_IDLE_MSG) {
                if (!pause) {
                    if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                        // Wraps from the last page to the first: at page 2 of 3, (2 + 1) % 3 = 0.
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
     * Lights the dot at index white and greys the rest; an index outside the array leaves every
     * dot grey.
     */
    private void setDotImage(int index) {
        for (int i = 0; i < dotViews.length; i++) {
            if (i == index) {
                dotViews[i].setImageResource(R.drawable.icon_banner_dot_white);
            } else {
                dotViews[i].setImageResource(R.drawable.icon_banner_dot_grey);
            }
        }
    }

    /**
     * Shared by the page listener, MHandler and the two visibility hooks; true means the next
     * scroll message ends the timer instead of moving the pager.
     */
    boolean pause = false;

    @Override
    protected void lazyLoad() {
        // This only clears the flag and posts no message itself, so scrolling goes on only if a
        // scroll message is still pending.
        pause = false;
    }

    @Override
    protected void inVisibleLoad() {
        super.inVisibleLoad();
        // The next scroll message that arrives will stop the chain rather than move a banner on a
        // tab that is not in view.
        pause = true;
    }


    //更改在线未读数量显示
    public void updateOnlineMsgCount(int count) {
        // Sets the unread count on every cell tagged as the online service, in any group, then
        // redraws. adapter must already exist, so this must not run before initData.
        if (homeInfoList != null) {
            for (int i = 0; i < homeInfoList.size(); i++) {
                for (int j = 0; j < homeInfoList.get(i).getCellInfo().size(); j++) {
                    if (homeInfoList.get(i).getCellInfo().get(j).getTag().equals(MODULE_TYPE_ID_ONLINE_SERVICE)) {
                        homeInfoList.get(i).getCellInfo().get(j).setUnReadCount(count);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Context getContext() {
        // Returns the activity captured in onAttach, which the presenter receives through the
        // HomeWork view.
        return mActivity;
    }

    @Override
    public void bannerResult(String tag, List<BannerInfo> bannerList) {
        if (tag.equals("retail_banner_ad") || tag.equals("retail_banner")) {
            // Saved before rendering, so the next initView starts from this list; a null list is
            // stored as its JSON form.
            PreferencesUtils.saveKeyValue("banner", GsonUtils.toJson(bannerList), mActivity);
            initBanner(viewPager, bannerList);
        }
    }


    /**
     * 跳转到内部通知列表
     */
    @Override
    public void goNotifyList() {
        UmengLog.onClickEvent(mActivity, "work_notify");
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setId(1); //默认从内部通知标签进入
        messageInfo.setName("内部通知");
        Bundle mBundle = new Bundle();
        mBundle.putString("from", "work");
        mBundle.putSerializable("messageInfo", messageInfo);
        jumpActivity(MessageListActivity.class, mBundle);
    }

    /**
     * 跳转到客户列表
     */
    @Override
    public void goCustomerList() {
        UmengLog.onClickEvent(mActivity, "work_customer");
        Bundle mBundle = new Bundle();
        mBundle.putString("from", "work");
        jumpActivity(CustomerActivity.class, mBundle);
    }

    @Override
    public void goSetPassword() {
        UmengLog.onClickEvent(mActivity, "work_password");
        Bundle mBundle = new Bundle();
        mBundle.putString("from", "work");
        LoginUtils.getLoginBean(mActivity);
        // The login bean fetched here is not used; the jump carries only the "from" marker.
        jumpActivity(ForgetPasswordActivity.class, mBundle);
    }

    @Override
    public void goWeekly() {
        jumpActivity(WeeklyListActivity.class);
    }

    @Override
    public void goSalesReport() {
        UmengLog.onClickEvent(mActivity, "work_sales_report");
        Bundle bundle = new Bundle();
        // The screen gets the home label as its left-side text.
        bundle.putString("leftTxt", getResources().getString(R.string.home));
        jumpActivity(ScanActivity.class, bundle);
    }

    @Override
    public void goShopAssistantManagement() {
        UmengLog.onClickEvent(mActivity, "work_shop_assistant_management");
        jumpActivity(ShopAssistantActivity.class);
    }

    @Override
    public void goPOSA() {
        UmengLog.onClickEvent(mActivity, "work_posa");
        // The upload screen gets user and shop details in one LoginData; either half stays unset
        // when no login or no shop is stored.
        Intent intent = new Intent(mActivity, MainActivity.class);
        LoginData loginCaIntent = new LoginData();
        LoginBean signedIn = LoginUtils.getLoginBean(mActivity);
        ShopBean shop = ShopManager.getInstance().getShopInfo(mActivity);
        if (signedIn != null) {
            loginCaIntent.setName(signedIn.getUserName());
            loginCaIntent.setToken(signedIn.getToken());
        }
        if (shop != null) {
            loginCaIntent.setSaleplaceno(shop.getShopCode());
            loginCaIntent.setSaleplacename(shop.getShopName());
        }

        intent.putExtra("LoginData", loginCaIntent);
        // The integer page flag is passed on as given; the receiving activity reads it.
        intent.putExtra("openPageFlag", 3);
        startActivity(intent);
    }

    @Override
    public void goRanking() {
        UmengLog.onClickEvent(mActivity, "work_ranking");
        Bundle bundle = new Bundle();
        bundle.putBoolean("has_header", true);
        bundle.putString("title", getResources().getString(R.string.ranking));
        bundle.putString("back_mark", getResources().getString(R.string.home));
        jumpActivity(RankActivity.class, bundle, "work_ranking");
    }

    @Override
    public void goOnline() {
        UmengLog.onClickEvent(mActivity, "work_online");
        // The badge is cleared before the online screen opens, through the same path the unread
        // counter uses.
        updateOnlineMsgCount(0);//设置在线消息未读数量为0
        jumpActivity(OnlineActivity.class);
    }

    @Override
    public void goCardCancellation() {
        UmengLog.onClickEvent(mActivity, "work_card_cancellation");
        CardConfig.getInstance().isDebug(false);  //true测试环境，false正式环境
        Intent mIntent = new Intent();
        mIntent.setClass(mActivity, CardCancellationActivity.class);
        // The shop code and name are sent only when a shop is stored; otherwise the activity
        // starts with no shop extras.
        ShopBean shop = ShopManager.getInstance().getShopInfo(mActivity);
        if (shop != null) {
            mIntent.putExtra("shopCode", shop.getShopCode());
            mIntent.putExtra("shopName", shop.getShopName());
        }
        startActivity(mIntent);
    }

    @Override
    public void goPointShop() {
        UmengLog.onClickEvent(mActivity, "work_point_shop");
        Bundle bundle = new Bundle();
        String name = "";
        loginBean.getUserId();
        try {
            // Encodes the user name for the query string: spaces become "+" and non-ASCII
            // characters become percent-escaped UTF-8 bytes. UTF-8 is a charset every Java runtime
            // supports, so the catch leaves the name empty only in theory.
            name = URLEncoder.encode(loginBean.getUserName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The built address goes through Constants.getWebToken before it is loaded, as in
        // goRetailCollege.
        String url = Constants.getWebToken(mActivity,
                "https://points-mall.example/openApi/sso/login.php?secretKey=&nickName=" + name + "&retUrl=&failUrl=");
        bundle.putString("url", url);
        bundle.putBoolean("has_header", true);
        bundle.putString("title", getResources().getString(R.string.point_shop));
        bundle.putString("back_mark", getResources().getString(R.string.home));
        jumpActivity(CommonWebActivity.class, bundle, "work_point_shop");
    }

    @Override
    public void goRetailCollege() {
        UmengLog.onClickEvent(mActivity, "work_retail_college");
        Bundle bundle = new Bundle();
        String url = Constants.getWebToken(mActivity, "http://training.example/newretail/index");
        bundle.putString("url", url);
        bundle.putBoolean("has_header", true);
        bundle.putString("title", getResources().getString(R.string.retail_college));
        bundle.putString("back_mark", getResources().getString(R.string.home));
        jumpActivity(CommonWebActivity.class, bundle, "work_retail_college");
    }

    @Override
    public void goSampleEcology() {
        UmengLog.onClickEvent(mActivity, "work_sample_ecology");
        Bundle bundle = new Bundle();
        String url = Constants.getNewWebServer("model/html/index.html");
        bundle.putString("url", url);
        bundle.putBoolean("has_header", true);
        bundle.putString("title", getResources().getString(R.string.sample_ecology));
        jumpActivity(CommonWebActivity.class, bundle, "work_sample_ecology");
    }

    @Override
    public void jumpPointShop(String url) {
        // An empty or null url shows the coming-soon toast instead of opening a blank page.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putBoolean("has_header", true);
            bundle.putString("title", getResources().getString(R.string.point_shop));
            bundle.putString("back_mark", getResources().getString(R.string.home));
            jumpActivity(CommonWebActivity.class, bundle, "work_point_shop");

        } else {
            ToastUtils.getInstance().showShort(mActivity, R.string.upcoming_online);
        }
    }

    @Override
    public void goMemberManager() {
        UmengLog.onClickEvent(mActivity, "work_member_manager");
        Bundle bundle = new Bundle();
        // Paths on the older web server go through Constants.getWebServer, which takes the
        // context; getNewWebServer, used in goSampleEcology, takes only the path.
        String url = Constants.getWebServer(mActivity, "members/index.html");
        bundle.putString("url", url);
        bundle.putBoolean("has_header", true);
        bundle.putString("title", getResources().getString(R.string.member_manager));
        bundle.putString("back_mark", getResources().getString(R.string.home));
        jumpActivity(CommonWebActivity.class, bundle, "work_member_manager");
    }

    @Override
    public void goShopHome() {
        UmengLog.onClickEvent(mActivity, "work_say_forum");
        jumpActivity(ShopHomeActivity.class);
    }

    @Override
    public void goNewsCenter() {
        UmengLog.onClickEvent(mActivity, "work_news_center");
        Bundle bundle = new Bundle();
        String url = Constants.getWebServer(mActivity, "information/index.html");
        bundle.putString("url", url);
        bundle.putBoolean("has_header", true);
        bundle.putString("back_mark", getResources().getString(R.string.home));
        jumpActivity(CommonWebActivity.class, bundle, "work_news_center");
    }

    @Override
    public void goPushOut() {
        UmengLog.onClickEvent(mActivity, "work_push_out");
        Bundle bundle = new Bundle();
        // The page is tagged "pushOut" so the web activity can tell this entry apart.
        String url = Constants.getWebServer(mActivity, "pushout/html/list.html").replace("https://portal.example/", "https://portal.example/");
        bundle.putString("url", url);
        bundle.putBoolean("has_header", true);
        bundle.putString("tag", "pushOut");
        bundle.putString("back_mark", getResources().getString(R.string.home));
        jumpActivity(CommonWebActivity.class, bundle, "work_push_out");
    }

    @Override
    public void goOMO() {
        UmengLog.onClickEvent(mActivity, "work_omo");
        Bundle bundle = new Bundle();
        // Like goSampleEcology, this page sets no back_mark extra, so the web activity gets no
        // back label from here.
        String url = Constants.getNewWebServer("omo/lebei.html");
        bundle.putString("url", url);
        bundle.putBoolean("has_header", true);
        jumpActivity(CommonWebActivity.class, bundle, "work_omo");
    }

    @Override
    public void goBroadcast() {
        UmengLog.onClickEvent(mActivity, "work_broadcast");
        Intent intent = new Intent();
        // The live-stream screen gets the user name, login id and user id as separate plain
        // extras, all from the bean cached by initData.
        intent.putExtra("username", loginBean.getUserName());
        intent.putExtra("loginId", loginBean.getLoginId());
        intent.putExtra("userId", loginBean.getUserId());
        intent.setClass(mActivity, BroadCastSplashActivity.class);
        startActivity(intent);
    }

    @Override
    public void goWorkPatrolShop() {
        UmengLog.onClickEvent(mActivity, "work_patrol_shop");
        Bundle bundle = new Bundle();
        String url = Constants.getNewWebServer("dudaoxundian/index.html");
        bundle.putString("url", url);
        bundle.putBoolean("has_header", true);
        bundle.putString("back_mark", getResources().getString(R.string.home));
        jumpActivity(CommonWebActivity.class, bundle, "work_patrol_shop");
    }

    @Override
    public void goReportHistory() {
        // The event name and fromTag both start with "me_", not "work_", so the logs file this
        // click under that name.
        UmengLog.onClickEvent(mActivity, "me_report_history");
        Bundle bundle = new Bundle();
        String url = Constants.getWebServer(mActivity, "personal/html/mycenter/sb.html");
        bundle.putString("url", url);
        bundle.putBoolean("has_header", true);
        bundle.putString("back_mark", getResources().getString(R.string.home));
        jumpActivity(CommonWebActivity.class, bundle, "me_report_history");
    }

    @Override
    public void goLenovoCare() {
        UmengLog.onClickEvent(mActivity, "work_lenovo_care");
        Bundle bundle = new Bundle();
        String url = "https://care.example/channel/redirect";
        bundle.putString("url", url);
        bundle.putBoolean("has_header", true);
        jumpActivity(CommonWebActivity.class, bundle, "work_lenovo_care");
    }

    @Override
    public void goMobileReport() {
        UmengLog.onClickEvent(mActivity, "work_mobile_report");
        Intent intent = new Intent();
        intent.setClass(mActivity, SalesReportScanActivity.class);
        // The user details go to the report screen as one JSON string under "userInfo", not as
        // separate extras.
        UserBean bean = new UserBean();
        bean.setLoginId(loginBean.getLoginId());
        bean.setUsername(loginBean.getUserName());
        intent.putExtra("userInfo", GsonUtils.toJson(bean));
        startActivity(intent);
    }

    @Override
    public void goMobileSearch() {
        UmengLog.onClickEvent(mActivity, "work_mobile_search");
        Intent intent = new Intent();
        intent.setClass(mActivity, SalesReportSearchActivity.class);
        // Unlike goMobileReport, only the login id is set, so the user name in the JSON is left
        // unset.
        UserBean bean = new UserBean();
        bean.setLoginId(loginBean.getLoginId());
        intent.putExtra("userInfo", GsonUtils.toJson(bean));
        startActivity(intent);
    }
}
