/*
 * Builds and runs the main screen: a bottom tab bar made at runtime from role labels, where each
 * tab's fragment is fetched through ARouter and shown in a CustomViewPager. addTabView fills
 * parallel lists of fragments, icons, texts and tab layouts, plus a badge map keyed by function
 * id. onClick, reDrawTabView and onBackPressed rely on those lists sharing one index per tab. A
 * tab click re-highlights the tabs, switches the pager page and sets up the title bar, the
 * status-bar spacer and the right-hand action for that tab's function id. The push listener is
 * registered in onResume and removed in onDestroy, the version check runs on the first onStart
 * after each loadData, and an "update_label" message event rebuilds the tabs.
 */
package com.lenovo.retailer.home.app.new_page.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.basecore.utils.StatusBarUtils;
import com.lenovo.login.bean.LabelBean;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.bean.RoleBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.login.utils.RoleLabelUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.bean.TabViewTagBean;
import com.lenovo.retailer.home.app.new_page.main.fragment.AchievementFragment;
import com.lenovo.retailer.home.app.new_page.main.fragment.HomeTabFragment;
import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.retailer.home.app.new_page.me.setting.SettingActivity;
import com.lenovo.retailer.home.app.new_page.message.activity.SearchMsgActivity;
import com.lenovo.retailer.home.app.new_page.utils.privacy.PrivacyUtils;
import com.lenovo.smart.retailer.base.BaseActivity;
import com.lenovo.smart.retailer.bean.ReceiverMsgBean;
import com.lenovo.smart.retailer.bean.UpdateBean;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.main.adapter.MainPagerAdapter;
import com.lenovo.smart.retailer.page.main.msg.CompulsoryReadingManager;
import com.lenovo.smart.retailer.page.me.customer.CustomerPushReceiverManager;
import com.lenovo.smart.retailer.page.me.setting.SettingView;
import com.lenovo.smart.retailer.page.web.bean.MessageEvent;
import com.lenovo.smart.retailer.utils.BadgeUtil;
import com.lenovo.smart.retailer.utils.DensityUtils;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.UpdateManager;
import com.lenovo.smart.retailer.utils.UpdateUtils;
import com.lenovo.smart.retailer.utils.dialog.DialogCallback;
import com.lenovo.smart.retailer.utils.dialog.DialogUtils;
import com.lenovo.smart.retailer.view.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

public class HostNewActivity extends BaseActivity implements SettingView {

    /**
     * Holds this activity from viewManipulation until onDestroy, when it is reset to null.
     */
    public Activity mActivity = null;

    protected RelativeLayout llTitleBar;
    protected View toolBar;
    protected ImageView ivLeft;
    protected TextView tvTitle;    //标题
    protected ImageView ivRight;
    protected TextView tvRight;
    protected TextView tvLeftTxt;
    protected TextView tvLeftBack;
    protected LinearLayout frameMainLayout;
    protected FrameLayout flRight;
    protected LinearLayout llBack;


    /**
     * Pager whose page index equals the tab index; addTabView's posted task gives it a new adapter
     * each time it runs.
     */
    private CustomViewPager viewPager;
    private LinearLayout tabContain;

    /**
     * Created in viewManipulation, added to the push manager on every onResume and removed in
     * onDestroy; it drives the "/home/me" badge.
     */
    private CustomerPushReceiverManager.IPushReceiveProcessListener pushReceiveProcessListener;

    //tab item对象
    private final List<Fragment> fragmentList = new ArrayList<>();
    /**
     * listText, listImageView and listTabs run parallel to fragmentList: index i in each list
     * refers to the same tab, and reDrawTabView walks them together up to listText's size.
     */
    private final List<TextView> listText = new ArrayList<>();
    private final List<ImageView> listImageView = new ArrayList<>();
    private final List<LinearLayout> listTabs = new ArrayList<>();
    /**
     * Badge per tab, keyed by the label's function id after any role rewrite; a duplicate id keeps
     * only the last tab's badge, and addTabView overwrites entries by id rather than clearing the
     * map.
     */
    private final Map<String, QBadgeView> redDot = new HashMap<>();
    /**
     * Set by loadData and consumed by the next onStart, so checkVersion runs once per loadData.
     */
    private boolean isFirst = false;

    //====================================================================
    //   初始化
    //====================================================================

    @Override
    protected void initView() {
        // The layout must be set before any lookup. The search icon, right-hand text and back area
        // start hidden and send clicks to onClick, until a tab click replaces the ivRight and
        // tvRight listeners.
        setContentView(R.layout.activity_host_new);

        llTitleBar = find(R.id.ll_titlebar_header);
        toolBar = find(R.id.toolbar);

        frameMainLayout = findViewById(R.id.ll_main);
        ivLeft = findViewById(R.id.iv_main_left);
        tvTitle = findViewById(R.id.tv_main_title);
        ivRight = find(R.id.iv_right_search);
        tvRight = find(R.id.tv_main_right);

        tvLeftTxt = find(R.id.tv_main_left_txt_close);
        tvLeftBack = find(R.id.tv_main_left_txt);
        flRight = find(R.id.fl_main_right);
        ivRight.setVisibility(View.GONE);
        ivRight.setOnClickListener(this);
        tvRight.setVisibility(View.GONE);
        tvRight.setOnClickListener(this);
        llBack = find(R.id.ll_main_left);
        llBack.setOnClickListener(this);
        llBack.setVisibility(View.GONE);
    }

    @Override
    protected void viewManipulation() {
        mActivity = this;
        // Pager and tab container are looked up here rather than in initView, so addTabView below
        // must not run earlier.
        viewPager = (CustomViewPager) find(R.id.vp_main);
        tabContain = find(R.id.tab_contain);
        llTitleBar.setBackgroundColor(getResources().getColor(R.color.title_bg));
        // The title bar starts hidden; onClick shows it again for most tabs.
        llTitleBar.setVisibility(View.GONE);
        // Passing false sizes the toolbar spacer to the status bar height instead of collapsing it
        // to 0.
        hideStatusBar(false);
        StatusBarUtils.setStatusBar(this, R.color.transparent, true);
        // addTabView posts its work, so the tabs, fragments and pager adapter exist only after
        // this method returns and the posted task has run.
        addTabView();

        pushReceiveProcessListener = new CustomerPushReceiverManager.IPushReceiveProcessListener() {
            @Override
            public void process(String tag, String type, String content) {
                // For a new-customer-follow push, the "/home/me" badge shows how many new
                // customers are unread. When none are unread, the badge is left as it is.
                if (tag.equals(Constants.MADP.PUSH_TAG_NEW_CUSTOMER_FOLLOW)) {
                    if (!CustomerPushReceiverManager.getInstance(getApplicationContext()).getListCustomerNewNotRead().isEmpty()) {
                        setRedDot("/home/me", CustomerPushReceiverManager.getInstance(getApplicationContext()).getListCustomerNewNotRead().size());
                    }
                } else if (tag.equals(Constants.MADP.PUSH_TAG_NEW_MESSAGE_NOTICE)) {
                    // A message-notice push with empty content ends here; any other content is
                    // parsed as a ReceiverMsgBean.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    GsonUtils.getBean(content, ReceiverMsgBean.class);
                }
            }

            @Override
            public void read(String tag) {
                // Marking new-customer follows as read passes 0, which setRedDot turns into hiding
                // the badge.
                if (tag.equals(Constants.MADP.PUSH_TAG_NEW_CUSTOMER_FOLLOW)) {
                    setRedDot("/home/me", 0);
                }
            }
        };

        CompulsoryReadingManager.getInstance().getCompulsoryReading(this);
        PrivacyUtils.checkPrivacy(this);
        // On Lollipop and later the window draws the system bar background itself and the
        // translucent status flag is cleared, so the status bar colour set through StatusBarUtils
        // applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    //添加tab
    private void addTabView() {

        // Clearing the container and the lists first lets this method run again on "update_label"
        // without duplicating tabs; fragmentList is the same instance the new adapter receives.
        tabContain.removeAllViews();
        fragmentList.clear();
        listImageView.clear();
        listText.clear();
        listTabs.clear();
        // The build runs in a task posted to the tab container, so it runs later on the UI thread.
        // Until it does, fragmentList is empty and onBackPressed finds no page.
        tabContain.post(() -> {
            List<LabelBean> listLabelBean = RoleLabelUtils.getRoleLabel(HostNewActivity.this);
            // A null label list yields no tabs, but the pager adapter is still set, with an empty
            // fragment list.
            if (listLabelBean != null) {
                for (int i = 0; i < listLabelBean.size(); i++) {
                    LabelBean labelBean = listLabelBean.get(i);
                    LinearLayout linearLayout = new LinearLayout(HostNewActivity.this);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // Each tab has width WRAP_CONTENT and weight 1, so the bar's spare width is
                    // shared equally among the tabs.
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    linearLayout.setGravity(Gravity.CENTER);

                    ImageView imageView = new ImageView(HostNewActivity.this);
                    // Icons are 24dp square, converted to pixels for this screen's density.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(HostNewActivity.this, 24), DensityUtils.dp2px(HostNewActivity.this, 24)));
                    linearLayout.addView(imageView);
                    listImageView.add(imageView);
                    TextView textView = new TextView(HostNewActivity.this);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    textView.setText(labelBean.getName());
                    // Label text is 10sp in a full-width row 16dp high, with a 2dp gap below the
                    // icon.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 16));
                    params.setMargins(0, DensityUtils.dp2px(this, 2), 0, 0);
                    textView.setLayoutParams(params);
                    textView.setGravity(Gravity.CENTER);
                    linearLayout.addView(textView);
                    listText.add(textView);

                    /** 角色代码为 1 时，工作 tab 改为首页 */
                    String fucntionId = labelBean.getFunctionId();
                    // Only the first role is checked. When its code is "1", a "/home/work" label
                    // is rewritten to "/home/home" on the LabelBean itself, so routing, the badge
                    // key and onClick all see the new id. Example: role "1" with the work label
                    // gives a tab routed to "/home/home".
                    LoginBean loginBean = LoginUtils.getLoginBean(this);
                    if (loginBean != null && loginBean.getRoles() != null && !loginBean.getRoles().isEmpty()) {
                        RoleBean roleBean = loginBean.getRoles().get(0);
                        String role = roleBean.getRoleCode();
                        if (!TextUtils.isEmpty(role) && !TextUtils.isEmpty(fucntionId)) {
                            if (fucntionId.equals("/home/work") && "1".equals(role)) {
                                fucntionId = "/home/home";
                                labelBean.setFunctionId(fucntionId);
                            }
                        }
                    }

                    /***
                     * 实现类型 2、4 使用通用 tab 页面
                     */
                    Fragment fragment;
                    // Implement types "2" and "4" always route to "/home/tab" with the label as an
                    // argument, whatever their function id; every other label routes by its own,
                    // possibly rewritten, function id.
                    if ("2".equals(labelBean.getImplementType()) || "4".equals(labelBean.getImplementType())) {
                        fragment = (Fragment) ARouter.getInstance().build("/home/tab").withSerializable("labelBean", labelBean).navigation();
                    } else {
                        fragment = (Fragment) ARouter.getInstance().build(fucntionId).withSerializable("labelBean", labelBean).navigation();
                    }
                    // A label whose navigation returns null gets no tab. The tab index is also
                    // used as the pager page and as the fragmentList index in onClick, so every
                    // added tab must have its fragment.
                    if (fragment == null) {
                        // The icon and text were already added to the discarded layout and the
                        // lists, so they are removed to keep listImageView and listText aligned
                        // with listTabs and fragmentList.
                        listImageView.remove(imageView);
                        listText.remove(textView);
                        continue;
                    }
                    fragmentList.add(fragment);

                    TabViewTagBean tabViewTagBean = new TabViewTagBean();
                    tabViewTagBean.setObject(labelBean);
                    // The tab index is listTabs.size() before this tab is added, not the label
                    // index i, so skipped labels leave no gaps. Example: labels 0, 1 and 2 with
                    // label 1 skipped give tab indices 0 and 1, which match the pager pages.
                    tabViewTagBean.setTabIndex(listTabs.size());

                    // The first added tab is the tab selected at start. It gets the checked icon, the
                    // base colour and checked=true, matching what reDrawTabView(0) would set.
                    if (listTabs.isEmpty()) {
                        // A first tab of "/home/home", or of implement type "2", keeps the title
                        // bar hidden while the toolbar spacer stays at status-bar height.
                        if (labelBean.getFunctionId().equals("/home/home")) {
                            llTitleBar.setVisibility(View.GONE);
                            hideStatusBar(false);
                        }
                        if ("2".equals(labelBean.getImplementType())) { // 隐藏标题
                            llTitleBar.setVisibility(View.GONE);
                        }
                        // The title text is set even when the title bar stays hidden, so it is
                        // ready once a click shows the bar.
                        setBTitle(labelBean.getName());
                        RequestOptions requestOptions = RequestOptions.placeholderOf(R.drawable.module_place_holder_selected).error(R.drawable.module_place_holder_selected);
                        Glide.with(HostNewActivity.this).load(labelBean.getCheckedIcon()).apply(requestOptions).into(imageView);
                        textView.setTextColor(getResources().getColor(R.color.base_color));
                        tabViewTagBean.setChecked(true);
                    } else {
                        RequestOptions requestOptions = RequestOptions.placeholderOf(R.drawable.module_place_holder).error(R.drawable.module_place_holder);
                        Glide.with(HostNewActivity.this).load(labelBean.getIcon()).apply(requestOptions).into(imageView);
                        textView.setTextColor(getResources().getColor(R.color.tab_text_color));
                        tabViewTagBean.setChecked(false);
                    }
                    linearLayout.setTag(tabViewTagBean);
                    // Tab clicks go to this activity's onClick, which reads the TabViewTagBean
                    // stored as the tag.
                    linearLayout.setOnClickListener(this);
                    listTabs.add(linearLayout);
                    tabContain.addView(linearLayout);

                    // The badge is attached to the whole tab layout and stored under the function
                    // id that setRedDot is called with.
                    redDot.put(labelBean.getFunctionId(), BadgeUtil.getQView(HostNewActivity.this, linearLayout));
                }
            }
            // A new MainPagerAdapter is made on each rebuild; it receives the fragments in tab
            // order, so pager page i shows tab i.
            viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), viewPager, fragmentList));
        });
    }


    //====================================================================
    //   设置标题栏
    //====================================================================

    protected void setBTitle(int title) {
        // Resolves a string resource id; the String overload sets the text directly.
        tvTitle.setText(this.getResources().getText(title));
    }

    protected void setBTitle(String title) {
        tvTitle.setText(title);
    }

    //====================================================================
    //   切换 tab 页面
    //====================================================================

    @Override
    public void onClick(View view) {
        // Every view routed here is cast to a TabViewTagBean tag; its tab index drives both the
        // tab highlight and the pager page.
        TabViewTagBean tabViewTagBean = (TabViewTagBean) view.getTag();
        // reDrawTabView runs first and marks the clicked tab's tag checked, so isChecked() below
        // is true for the tab that was clicked.
        reDrawTabView(tabViewTagBean.getTabIndex());
        viewPager.setCurrentItem(tabViewTagBean.getTabIndex());
        LabelBean labelBean = (LabelBean) tabViewTagBean.getObject();
        String functionId = labelBean.getFunctionId();
        // The steps up to the first branch reset shared state before each branch: shop code,
        // right-hand text and close text hidden, the title bar shown in the title-bar colour, the
        // toolbar in the base colour and a transparent status bar.
        getShopCodeView().setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvLeftTxt.setVisibility(View.GONE);
        String event = "";
        llTitleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_bg));
        llTitleBar.setVisibility(View.VISIBLE);
        toolBar.setBackgroundResource(R.color.base_color);
        StatusBarUtils.setStatusBar(this, R.color.transparent, true);
        // For the work tab the scan icon and a click-logging listener are set, but the icon stays
        // hidden.
        if (functionId.equals("/home/work")) {
            event = "main_work";
            if (tabViewTagBean.isChecked()) {
                ivRight.setImageResource(R.drawable.icon_scan);
                ivRight.setVisibility(View.GONE);
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengLog.onClickEvent(HostNewActivity.this, "work_scan");
                    }
                });
                hideStatusBar(false);
            } else {
                ivRight.setVisibility(View.GONE);
            }

        } else if (functionId.equals("/home/message")) {
            // For the message tab a visible search icon opens SearchMsgActivity.
            event = "main_message";
            if (tabViewTagBean.isChecked()) {
                ivRight.setImageResource(R.drawable.icon_search_btn);
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpActivity(SearchMsgActivity.class);
                        Log.d("HostActivity", "search");
                    }
                });
                hideStatusBar(false);
            } else {
                ivRight.setVisibility(View.GONE);
            }
        } else if (functionId.equals("/home/achievement")) {

            // For the achievement tab a visible filter icon calls filter() on that tab's fragment.
            event = "main_achievement";
            if (tabViewTagBean.isChecked()) {
                ivRight.setImageResource(R.drawable.icon_achievement_filter);
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fragment at the tab's index is filtered only when it is an
                        // AchievementFragment.
                        int index = tabViewTagBean.getTabIndex();
                        // The index comes from the tag captured at click time, so it is checked
                        // against the current fragmentList, which a later rebuild may have
                        // shortened.
                        Fragment page = index < fragmentList.size() ? fragmentList.get(index) : null;
                        if (page instanceof AchievementFragment) {
                            ((AchievementFragment) page).filter();
                        }
                    }
                });
                hideStatusBar(false);
            } else {
                ivRight.setVisibility(View.GONE);
            }

        } else if (functionId.equals("/home/me")) {
            // For "/home/me" the search icon is hidden and a visible setting text opens
            // SettingActivity, with the title bar and toolbar in the base colour.
            ivRight.setVisibility(View.GONE);
            event = "main_me";
            if (tabViewTagBean.isChecked()) {
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(R.string.setting);
                toolBar.setBackgroundResource(R.color.base_color);
                llTitleBar.setBackgroundColor(getResources().getColor(R.color.base_color));
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpActivity(SettingActivity.class);
                    }
                });
                hideStatusBar(false);
            }
        } else if (functionId.equals("/home/menew")) {
            // For "/home/menew" the colours and settings listener match "/home/me", but tvRight
            // keeps the hidden state from the reset above.
            ivRight.setVisibility(View.GONE);
            event = "main_me";
            if (tabViewTagBean.isChecked()) {
                toolBar.setBackgroundResource(R.color.base_color);
                llTitleBar.setBackgroundColor(getResources().getColor(R.color.base_color));
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpActivity(SettingActivity.class);
                    }
                });
                hideStatusBar(false);
            }
        } else if (functionId.equals("/home/home")) {
            // For the home tab the status bar and toolbar take the header colour and the title bar
            // is hidden again, overriding the reset.
            StatusBarUtils.setStatusBar(this, R.color.header_bg, true);
            toolBar.setBackgroundResource(R.color.header_bg);
            llTitleBar.setVisibility(View.GONE);
            hideStatusBar(false);
        } else if ("2".equals(labelBean.getImplementType())) {
            toolBar.setBackgroundResource(R.color.base_color);
            llTitleBar.setVisibility(View.GONE);
        }
        // Tabs that match none of the event branches log an empty event name.
        UmengLog.onClickEvent(this, event);
    }

    //重绘Tab View
    private void reDrawTabView(int position) {
        // The loop runs to listText's size; listTabs and listImageView must be at least as long,
        // which addTabView ensures by removing the views of skipped labels.
        for (int i = 0; i < listText.size(); i++) {
            LinearLayout linearLayout = listTabs.get(i);
            TextView textView = listText.get(i);
            ImageView imageView = listImageView.get(i);
            TabViewTagBean tabViewTagBean = (TabViewTagBean) linearLayout.getTag();
            LabelBean labelBean = (LabelBean) tabViewTagBean.getObject();
            // The selected tab gets its checked icon, the base colour and the title-bar text;
            // every other tab gets its plain icon and the normal text colour.
            if (position == i) {
                tabViewTagBean.setChecked(true);
                setBTitle(labelBean.getName());
                RequestOptions options = new RequestOptions().placeholder(R.drawable.module_place_holder_selected).error(R.drawable.module_place_holder_selected);
                Glide.with(HostNewActivity.this).load(labelBean.getCheckedIcon()).apply(options).into(imageView);
                textView.setTextColor(getResources().getColor(R.color.base_color));

            } else {
                tabViewTagBean.setChecked(false);
                RequestOptions options = new RequestOptions().placeholder(R.drawable.module_place_holder).error(R.drawable.module_place_holder);
                Glide.with(HostNewActivity.this).load(labelBean.getIcon()).apply(options).into(imageView);
                textView.setTextColor(getResources().getColor(R.color.tab_text_color));
            }
            // The tag is the same TabViewTagBean object that was changed above, so the click
            // handler sees the updated checked flag.
            linearLayout.setTag(tabViewTagBean);
        }
    }

    //====================================================================
    //   生命周期
    //====================================================================

    @Override
    protected void loadData() {
        // Re-arms the version check for the next onStart, then calls initMadp.
        isFirst = true;
        initMadp();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only the first onStart after loadData checks the version; later restarts skip it until
        // loadData runs again.
        if (isFirst) {
            isFirst = false;
            checkVersion();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-arms the version check and calls initMadp; the views and tabs are not
        // rebuilt.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengLog.onPageStart(this);
        // Adding the listener on every resume keeps push badges updating while the screen is
        // shown.
        CustomerPushReceiverManager.getInstance(getApplicationContext()).addPushProcessListener(pushReceiveProcessListener);
    }

    private void checkVersion() {
        //版本检查
        UpdateUtils.checkVersion(this, new UpdateUtils.OnVersionListener() {
            @Override
            public void onNewVersion(UpdateBean updateBean) {
                // A newer version shows a dialog; confirming starts a download of the update data
                // as an ".apk" file. Errors are ignored.
                DialogUtils.versionDialog(HostNewActivity.this, updateBean.getData(), new DialogCallback() {
                    @Override
                    public void onPositive() {
                        UpdateManager manager = new UpdateManager(HostNewActivity.this);
                        manager.setFileType(".apk");
                        manager.showDownloadDialog(updateBean.getData());
                    }
                });
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing that onResume started.
        UmengLog.onPageEnd(this, "first_page_time");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivity = null;
        // The listener is removed so the push manager stops calling back into this finished
        // activity.
        CustomerPushReceiverManager.getInstance(getApplicationContext()).removePushProcessListener(pushReceiveProcessListener);

    }

    //==============================================
    //   消息红点
    //===============================================
    public void setRedDot(String functionId, int number) {
        // An id with no badge returns silently, e.g. "/home/me" when no tab has that id. A nonzero
        // number is shown, and 0 hides the badge.
        QBadgeView qBadgeView = redDot.get(functionId);
        if (qBadgeView == null) {
            return;
        }
        if (number != 0) {
            qBadgeView.setBadgeNumber(number);
        } else {
            qBadgeView.hide(true);
        }
    }

    //====================================================================
    //   消息通知
    //====================================================================
    @Override
    protected void onMainMessageEvent(MessageEvent event) {
        // Only "update_label" events rebuild the bottom tabs; all other event types are ignored
        // here.
        if ("update_label".equals(event.getType())) {
            //重新刷新底部tab;
            addTabView();
        }
    }

    public TextView getShopCodeView() {
        // The shop-code view is looked up again on each call rather than cached.
        return find(R.id.tv_main_work_toolbar_shop_code);
    }

    public void hideStatusBar(boolean isHide) {
        // Runs on the UI thread, so it can be called from any thread. A height of 0 collapses the
        // toolbar spacer; otherwise the spacer matches the status bar height. A null toolbar makes
        // the call do nothing.
        runOnUiThread(() -> {
            if (toolBar == null) return;
            ViewGroup.LayoutParams layoutParams = toolBar.getLayoutParams();
            if (isHide) {
                layoutParams.height = 0;
            } else {
                layoutParams.height = StatusBarUtils.getInstance().getStatusBarHeight(this);
            }
            toolBar.setLayoutParams(layoutParams);
        });
    }

    @Override
    public void onBackPressed() {
        // When the current page is a HomeTabFragment whose canBack() returns true, the back press
        // ends here and the activity stays open; in every other case default handling runs,
        // including before the tabs are built.
        if (viewPager != null) {
            int current = viewPager.getCurrentItem();
            if (current >= 0 && current < fragmentList.size()) {
                Fragment fragment = fragmentList.get(current);
                if (fragment instanceof HomeTabFragment) {
                    HomeTabFragment tabFragment = (HomeTabFragment) fragment;
                    if (tabFragment.canBack()) {
                        return;
                    }
                }
            }
        }
        super.onBackPressed();
    }


    public void showOrHideTitleBar(final boolean isHide) {
        // Posted to the UI thread so callers on other threads can toggle the title bar.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isHide) {
                    llTitleBar.setVisibility(View.GONE);
                } else {
                    llTitleBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //====================================================================
    //   SettingView 接口
    //====================================================================
    @Override
    public Context getCustomContext() {
        // Gives SettingView users this activity as their context.
        return this;
    }


    /**
     * The SettingView callbacks from here on take no action in this activity.
     */
    @Override
    public void headerUrl(String s) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void loginOutSuccess() {

    }

    @Override
    public void loginOutFail() {

    }


    @Override
    public void saveSuccess() {

    }

    @Override
    public void saveFail() {

    }

    @Override
    public void userInfoResult(UserBean userBean) {

    }

    //====================================================================
    //   init MADP
    //====================================================================
    private void initMadp() {

    }

    //推送
    private void madpPushTicket() {

    }

    /**
     * 改变标题
     */
    public void changeTitle(String url) {

    }
}
