/*
 * Hosts the bottom-tab home screen: it builds one tab and one pager page per role label, restyles
 * the title bar, status bar and right-hand action when a tab is tapped, and shows badge counts on
 * tabs. addTabView turns the labels from RoleLabelUtils into tab views held in parallel lists and
 * into fragments routed through ARouter, and onClick and reDrawTabView read the TabViewTagBean
 * stored on each tab view for its index, label and checked state. A keyboard listener hides the
 * tab bar and grows a placeholder view to the keyboard height. loadData starts push registration
 * and arms a one-time version check that onStart runs; onResume and onDestroy add and remove the
 * push listener that sets badges.
 */
package com.lenovo.retailer.home.app.new_page.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
import com.lenovo.samsundot.madppush.MadpPush;
import com.lenovo.samsundot.madppush.MadpPushCallBack;
import com.lenovo.smart.retailer.base.BaseBarActivity;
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
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.UpdateManager;
import com.lenovo.smart.retailer.utils.UpdateUtils;
import com.lenovo.smart.retailer.utils.dialog.DialogCallback;
import com.lenovo.smart.retailer.utils.dialog.DialogUtils;
import com.lenovo.smart.retailer.view.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lenovo.com.bbs.utils.DisplayUtil;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import cn.jpush.android.api.JPushInterface;

import q.rorbin.badgeview.QBadgeView;

/**
 * 主页tab容器
 */

public class HostActivity extends BaseBarActivity implements SettingView {

    /**
     * Pages handed to the pager, in tab order; cleared and refilled by each addTabView run, which
     * also detaches the old fragments first.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    /**
     * Tab captions, icons and containers are parallel lists: entry i of each belongs to tab i, and
     * reDrawTabView walks them together by that index.
     */
    private List<TextView> listText = new ArrayList<>();

    private List<ImageView> listImageView = new ArrayList<>();

    private List<LinearLayout> listTabs = new ArrayList<>();

    private CustomViewPager viewPager;

    private LinearLayout tabContain;

    private View keyboardView;

    /**
     * Badge views keyed by the tab's functionId, read after any role rewrite, so
     * setRedDot("/home/me", n) reaches the tab whose label has that id; a label with a repeated id
     * replaces the earlier badge entry.
     */
    private Map<String, QBadgeView> redDot = new HashMap<>();

    /**
     * Kept in a field so that the same instance registered in onResume can be removed again in
     * onDestroy.
     */
    private CustomerPushReceiverManager.IPushReceiveProcessListener pushReceiveProcessListener;

    /**
     * Points at this activity from viewManipulation until onDestroy sets it back to null.
     */
    public Activity mActivity = null;

    @Override
    protected View layoutView() {
        // Keeps the keyboard hidden on entry and pans rather than resizes the window, so the
        // placeholder view below is what makes room for the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return View.inflate(this, R.layout.activity_host, null);
    }

    @Override
    protected void viewManipulation() {
        // The views looked up here must exist before addTabView and the keyboard listener touch
        // them.
        mActivity = this;
        viewPager = (CustomViewPager) find(R.id.vp_main);
        keyboardView = find(R.id.keyboard_view);
        tabContain = (LinearLayout) find(R.id.tab_contain);
        llTitleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_bg));//设置标题背景色
        StatusBarUtils.setStatusBar(this, R.color.title_bar_bg, true);
        // Builds the tabs before the push listener exists, so a badge count that arrives later
        // finds its badge view in redDot.
        addTabView();
        pushReceiveProcessListener = new CustomerPushReceiverManager.IPushReceiveProcessListener() {
            @Override
            public void process(String tag, String title, String content) {
                // A new-customer follow-up sets the "/home/me" badge to the number of unread
                // follow-ups, e.g. three unread give a badge of 3; an empty list leaves the badge
                // as it is.
                if (tag.equals(Constants.MADP.PUSH_TAG_NEW_CUSTOMER_FOLLOW)) { //有跟进小红点
                    if (!CustomerPushReceiverManager.getInstance(HostActivity.this.getApplicationContext()).getListCustomerNewNotRead().isEmpty()) {
                        HostActivity.this.setRedDot("/home/me", CustomerPushReceiverManager.getInstance(HostActivity.this.getApplicationContext()).getListCustomerNewNotRead().size());
                    }
                } else if (tag.equals(Constants.MADP.PUSH_TAG_NEW_MESSAGE_NOTICE)) {   //消息
                    // Empty content or content that GsonUtils cannot turn into a ReceiverMsgBean
                    // ends the message branch at once.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    ReceiverMsgBean receiverMsgBean = GsonUtils.getBean(content, ReceiverMsgBean.class);
                    if (receiverMsgBean == null) {
                        return;
                    }
                }
            }

            @Override
            public void read(String tag) {
                if (tag.equals(Constants.MADP.PUSH_TAG_NEW_CUSTOMER_FOLLOW)) {
                    // Reading the follow-ups passes 0, which setRedDot turns into hiding the
                    // badge.
                    setRedDot("/home/me", 0);
                }
            }
        };

        CompulsoryReadingManager.getInstance().getCompulsoryReading(this);
        PrivacyUtils.checkPrivacy(this);

        // The listener reacts to keyboard open and close for the life of this activity and swaps
        // the tab bar for a placeholder of matching height.
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        // 根据键盘状态调整布局
                        if (isOpen) {
                            Log.d("Keyboard", "键盘已打开");
                            // 键盘打开时隐藏底部tab，并用占位view撑起键盘高度
                            tabContain.setVisibility(View.GONE);
                            // The placeholder's height is set to the measured keyboard height so
                            // the content above it stays clear of the keyboard while the tab bar
                            // is gone.
                            ViewGroup.LayoutParams layoutParams = keyboardView.getLayoutParams();
                            layoutParams.height = getKeyboardHeight();
                            keyboardView.setLayoutParams(layoutParams);
                        } else {
                            Log.d("Keyboard", "键盘已关闭");
                            // 键盘关闭时的操作
                            tabContain.setVisibility(View.VISIBLE);
                            // 获取 keyboardView 的布局参数
                            ViewGroup.LayoutParams layoutParams = keyboardView.getLayoutParams();
                            // 设置 keyboardView 的高度为 0
                            layoutParams.height = 0;
                            // 更新 keyboardView 的布局参数
                            keyboardView.setLayoutParams(layoutParams);
                        }
                    }
                });

    }
    /**
     * Derives the keyboard height from the window: full decor height minus the visible frame,
     * minus the status bar and, when the device has one, the navigation bar. For example a 2400 px
     * decor view with a visible frame from 80 to 1580 (1500 px), an 80 px status bar and no
     * navigation bar gives 2400 - 1500 - 80 - 0 = 820 px.
     */
    private int getKeyboardHeight() {
        Rect rect = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        // The visible frame is the part of the window not covered by the keyboard or system bars.
        int visibleHeight = rect.bottom - rect.top;
        int screenHeight = decorView.getHeight();
        int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        int navigationBarHeight = 0;

        // 检查设备是否有导航栏
        if (StatusBarUtils.getInstance().checkDeviceHasNavigationBar(this)) {
            navigationBarHeight = StatusBarUtils.getInstance().getNavigationBarHeight(this);
        }

        // 合并键盘高度计算逻辑
        int keyboardHeight = screenHeight - visibleHeight - statusBarHeight - navigationBarHeight;
        Log.i("keyboardHeight==1213==" ,"keyboardHeight = "+keyboardHeight);

        return keyboardHeight;
    }

    /**
     * Rebuilds every tab from scratch; the work is posted to tabContain so it runs on the UI
     * thread after the views are attached, and it also runs again whenever an "update_label" event
     * arrives.
     */
    private synchronized void addTabView() {
        tabContain.post(() -> {
            FragmentManager fm = getSupportFragmentManager();
            try{
                // The adapter is detached and each old fragment removed at once with
                // commitNowAllowingStateLoss so the new adapter starts with no stale pages; an
                // exception here is dropped and the rebuild goes on.
                viewPager.setAdapter(null);
                for (Fragment fragment: fragmentList){
                    fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                }
            }catch (Exception e){

            }
            tabContain.removeAllViews();
            fragmentList.clear();
            listImageView.clear();
            listText.clear();
            listTabs.clear();
            // With no labels (null) the loop is skipped and the pager gets an empty adapter, which
            // is why onBackPressed and the achievement filter check the index against
            // fragmentList.size().
            List<LabelBean> roleLabel = RoleLabelUtils.getRoleLabel(this);
            Fragment fragment;
            if (roleLabel != null) {
                for (int i = 0; i < roleLabel.size(); i++) {
                    LabelBean labelBean = roleLabel.get(i);
                    LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // Weight 1 on each tab splits the bar evenly among all labels.
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    linearLayout.setGravity(Gravity.CENTER);
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 24), DensityUtils.dp2px(this, 24)));
                    linearLayout.addView(imageView);
                    listImageView.add(imageView);
                    TextView textView = new TextView(this);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    textView.setText(labelBean.getName());
                    LinearLayout.LayoutParams lpms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 16));
                    lpms.setMargins(0, DensityUtils.dp2px(this, 2), 0, 0);
                    textView.setLayoutParams(lpms);
                    textView.setGravity(Gravity.CENTER);
                    linearLayout.addView(textView);
                    listText.add(textView);
                    String key = labelBean.getFunctionId();
                    //查询工作界面角色
                    LoginBean loginBean = LoginUtils.getLoginBean(this);
                    // Only the first role counts: when its roleCode is "1", a "/home/work" label
                    // is rewritten in place to "/home/home", so routing, badges and click handling
                    // all treat it as the home tab.
                    if (loginBean != null && loginBean.getRoles() != null && !loginBean.getRoles().isEmpty()) {
                        RoleBean roleBean = loginBean.getRoles().get(0);
                        String roleCode = roleBean.getRoleCode();
                        if (!TextUtils.isEmpty(roleCode) && !TextUtils.isEmpty(key) && key.equals("/home/work") && "1".equals(roleCode)) {
                            labelBean.setFunctionId("/home/home");
                            key = "/home/home";
                        }
                    }
                    // Implement types "2" and "4" all share the generic "/home/tab" route and
                    // receive their label as the "labelBean" extra; any other label is routed by
                    // its own functionId.
                    if ("2".equals(labelBean.getImplementType())||"4".equals(labelBean.getImplementType())){
                        fragment = (Fragment) ARouter.getInstance().build("/home/tab")
                                .withSerializable("labelBean", labelBean)
                                .navigation();
                    }else {
                        fragment = (Fragment) ARouter.getInstance().build(key).withSerializable("labelBean", labelBean).navigation();
                    }
                    // When routing yields no fragment no page is added for this label, though its
                    // tab view is still built below.
                    if (fragment != null) {
                        fragmentList.add(fragment);
                    }
                    TabViewTagBean tabViewTagBean = new TabViewTagBean();
                    tabViewTagBean.setObject(labelBean);
                    tabViewTagBean.setTabIndex(i);
                    // Tab 0 starts selected: it gets the checked icon and colour, sets the title,
                    // and hides the title bar for a home tab or an implement type of "2" or "4".
                    if (i == 0) {
                        if (labelBean.getFunctionId().equals("/home/home")) {
                            llTitleBar.setVisibility(View.GONE);
                        }if ("2".equals(labelBean.getImplementType())||"4".equals(labelBean.getImplementType())){
                            llTitleBar.setVisibility(View.GONE);
                            StatusBarUtils.setStatusBar(this, R.color.base_color, true);
                        }
                        setBTitle(labelBean.getName());
                        RequestOptions options = RequestOptions.placeholderOf(R.drawable.module_place_holder_selected).error(R.drawable.module_place_holder_selected);
                        Glide.with(this).load(labelBean.getCheckedIcon()).apply(options).into(imageView);
                        textView.setTextColor(getResources().getColor(R.color.base_color));
                        tabViewTagBean.setChecked(true);
                    } else {
                        RequestOptions options = RequestOptions.placeholderOf(R.drawable.module_place_holder).error(R.drawable.module_place_holder);
                        Glide.with(this).load(labelBean.getIcon()).apply(options).into(imageView);
                        textView.setTextColor(getResources().getColor(R.color.tab_text_color));
                        tabViewTagBean.setChecked(false);
                    }
                    // The tag carries the label, the tab's index and its checked flag; onClick and
                    // reDrawTabView rely on it.
                    linearLayout.setTag(tabViewTagBean);
                    linearLayout.setOnClickListener(this);
                    listTabs.add(linearLayout);
                    tabContain.addView(linearLayout);
                    // BadgeUtil attaches a badge view to this tab, stored under the label's
                    // functionId for setRedDot.
                    redDot.put(labelBean.getFunctionId(), BadgeUtil.getQView(this, linearLayout));
                }
            }
            viewPager.setAdapter(new MainPagerAdapter(fm, viewPager, fragmentList));
        });
    }



    /**
     * Handles a tab tap. The current page is read before redrawing so a tap on the already-shown
     * tab only refreshes its look and returns; otherwise the pager moves and the title bar is
     * reset before the per-tab branch restyles it.
     */
    @Override
    public void onClick(View v) {
        TabViewTagBean tabViewTagBean = (TabViewTagBean) v.getTag();
        int source = viewPager.getCurrentItem();
        // reDrawTabView marks this tab's tag as checked, so the isChecked() tests in the branches
        // below see true for the tapped tab.
        reDrawTabView(tabViewTagBean.getTabIndex());
        if (source == tabViewTagBean.getTabIndex()) {
            return;
        }
        getShopCodeView().setVisibility(View.GONE);
        viewPager.setCurrentItem(tabViewTagBean.getTabIndex());
        LabelBean labelBean = (LabelBean) tabViewTagBean.getObject();
        String functionId = labelBean.getFunctionId();
        // Stays empty for tabs outside the named branches, and that empty name is still passed to
        // UmengLog below.
        String eName = "";
        // Right-hand text and left text are hidden and the title bar restored first, so each
        // branch only turns on what its tab needs.
        tvRight.setVisibility(View.GONE);
        tvLeftTxt.setVisibility(View.GONE);
        llTitleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_bg));
        llTitleBar.setVisibility(View.VISIBLE);
        if (functionId.equals("/home/work")) {
            if (tabViewTagBean.isChecked()) {
                StatusBarUtils.setStatusBar(this, R.color.title_bar_bg, true);
                ivRight.setImageResource(R.drawable.icon_scan);
                ivRight.setVisibility(View.GONE);
                // The listener is replaced on each visit to this tab, so ivRight always acts for
                // the tab now shown.
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengLog.onClickEvent(HostActivity.this, "work_scan");
                    }
                });
            } else {
                ivRight.setVisibility(View.GONE);
            }
            eName = "main_work";
        } else if (functionId.equals("/home/message")) {
            if (tabViewTagBean.isChecked()) {
                StatusBarUtils.setStatusBar(this, R.color.title_bar_bg, true);
                ivRight.setImageResource(R.drawable.icon_search_btn);
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpActivity(SearchMsgActivity.class);
                        Log.d("HostActivity","search");
                    }
                });
            } else {
                ivRight.setVisibility(View.GONE);
            }
            eName = "main_message";
        } else if (functionId.equals("/home/achievement")) {
            if (tabViewTagBean.isChecked()) {
                StatusBarUtils.setStatusBar(this, R.color.title_bg, true);
                ivRight.setImageResource(R.drawable.icon_achievement_filter);
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pager page at this tab's index is filtered only when it is an
                        // AchievementFragment.
                        int index = tabViewTagBean.getTabIndex();
                        // The click uses the tab index captured in tabViewTagBean.
                        Fragment page = index < fragmentList.size() ? fragmentList.get(index) : null;
                        if (page instanceof AchievementFragment) {
                            ((AchievementFragment) page).filter();
                        }
                    }
                });
            } else {
                ivRight.setVisibility(View.GONE);
            }
            eName = "main_achievement";
        } else if (functionId.equals("/home/me")) {
            ivRight.setVisibility(View.GONE);
            if (tabViewTagBean.isChecked()) {
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(R.string.setting);
                StatusBarUtils.setStatusBar(this, R.color.base_color, true);
                llTitleBar.setBackgroundColor(getResources().getColor(R.color.base_color));
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpActivity(SettingActivity.class);
                    }
                });
            }
            eName = "main_me";
        }else if (functionId.equals("/home/menew")) {
            ivRight.setVisibility(View.GONE);
            if (tabViewTagBean.isChecked()) {
                StatusBarUtils.setStatusBar(this, R.color.base_color, true);
                llTitleBar.setBackgroundColor(getResources().getColor(R.color.base_color));
                llTitleBar.setVisibility(View.GONE);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpActivity(SettingActivity.class);
                    }
                });
            }
            eName = "main_me";
        } else {
            // Home and implement-type "2"/"4" tabs draw their own header, so the shared title bar
            // is hidden for them.
            if (functionId.equals("/home/home")) {
                StatusBarUtils.setStatusBar(this, R.color.header_bg, true);
                llTitleBar.setVisibility(View.GONE);
            } else if ("2".equals(labelBean.getImplementType())||"4".equals(labelBean.getImplementType())){
                llTitleBar.setVisibility(View.GONE);

            }
        }
        UmengLog.onClickEvent(this, eName);
    }

    /**
     * Sets tab source as checked, with its checked icon, base_color text and its name as title,
     * and every other tab as unchecked with the normal icon and tab_text_color; the loop bound is
     * listText.size(), which matches listTabs and listImageView after each rebuild.
     */
    private void reDrawTabView(int source) {
        for (int i = 0; i < listText.size(); i++) {
            LinearLayout linearLayout = listTabs.get(i);
            TextView textView = listText.get(i);
            ImageView imageView = listImageView.get(i);
            TabViewTagBean tabViewTagBean = (TabViewTagBean) linearLayout.getTag();
            LabelBean labelBean = (LabelBean) tabViewTagBean.getObject();
            if (source == i) {
                tabViewTagBean.setChecked(true);
                setBTitle(labelBean.getName());
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.module_place_holder_selected).error(R.drawable.module_place_holder_selected);
                Glide.with(this).load(labelBean.getCheckedIcon()).apply(options).into(imageView);
                textView.setTextColor(getResources().getColor(R.color.base_color));
            } else {
                tabViewTagBean.setChecked(false);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.module_place_holder).error(R.drawable.module_place_holder);
                Glide.with(this).load(labelBean.getIcon()).apply(options).into(imageView);
                textView.setTextColor(getResources().getColor(R.color.tab_text_color));
            }
            linearLayout.setTag(tabViewTagBean);
        }
    }

    @Override
    protected void loadData() {
        // Arms the version check for the next onStart and starts push registration; onNewIntent
        // calls this again, so a new intent also brings a fresh version check.
        isFirst = true;
        initMadp();
    }


    /**
     * True from loadData until the next onStart consumes it, so the version check runs once per
     * loadData.
     */
    private boolean isFirst = false;

    @Override
    protected void onStart() {
        super.onStart();
        if (isFirst) {
            isFirst = false;
            checkVersion();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengLog.onPageStart(this);
        // Registered on each resume and removed only in onDestroy, so badge updates keep arriving
        // while the activity is paused.
        CustomerPushReceiverManager.getInstance(getApplicationContext()).addPushProcessListener(pushReceiveProcessListener);
    }

    private void checkVersion() {
        // When a newer version is reported, a dialog offers it and its positive button starts an
        // UpdateManager download with file type ".apk"; a failed check does nothing.
        UpdateUtils.checkVersion(HostActivity.this, new UpdateUtils.OnVersionListener() {
            @Override
            public void onNewVersion(UpdateBean updateBean) {
                DialogUtils.versionDialog(HostActivity.this, updateBean.getData(), new DialogCallback() {
                    @Override
                    public void onPositive() {
                        UpdateManager updateManager = new UpdateManager(HostActivity.this);
                        updateManager.setFileType(".apk");
                        updateManager.showDownloadDialog(updateBean.getData());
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
        UmengLog.onPageEnd(this, "first_page_time");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivity = null;
        CustomerPushReceiverManager.getInstance(getApplicationContext()).removePushProcessListener(pushReceiveProcessListener);
    }

    /**
     * A key without a badge view is ignored; a non-zero count shows that number and zero hides the
     * badge with an animation.
     */
    public void setRedDot(String key, int count) {
        QBadgeView qView = redDot.get(key);
        if (qView == null) {
            return;
        }
        if (count != 0) {
            qView.setBadgeNumber(count);//显示小红点数量
        } else {
            qView.hide(true);//去掉小红点
        }
    }


    @Override
    protected void onMainMessageEvent(MessageEvent messageEvent) {
        // Only "update_label" events rebuild the tabs; other event types pass through unchanged.
        if ("update_label".equals(messageEvent.getType())) {
            addTabView();
        }
    }

    public void changeTitle(String title) {
    }

    /**
     * Looks up the shop-code view on every call; onClick hides it whenever the page changes.
     */
    public TextView getShopCodeView() {
        return (TextView) find(R.id.tv_main_work_toolbar_shop_code);
    }

    /**
     * Supplies this activity as the SettingView context.
     */
    @Override
    public Context getCustomContext() {
        return this;
    }

    /**
     * 是否显示titlebar
     */
    public void showOrHideTitleBar(boolean isShow) {
        // Posted to the UI thread so callers on other threads can use it; isShow true sets the
        // title bar to GONE and false to VISIBLE.
        runOnUiThread(() -> {
            if (isShow) {
                llTitleBar.setVisibility(View.GONE);
            } else {
                llTitleBar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initMadp() {
        // Push delivery through JPushInterface is resumed, then MadpPush is initialised before the
        // ticket is set with the username stored in preferences.
        JPushInterface.resumePush(getApplicationContext());
        MadpPush.init(this);
        madpPushTicket();
    }

    private void madpPushTicket() {
        // The push module keeps the ticket for the signed-in user; neither outcome changes the host.
        MadpPush.setPushTicket(PreferencesUtils.getStringValue("username", this), new MadpPushCallBack() {
            @Override
            public void onSuccess(String ticket) {
            }

            @Override
            public void onFailure(int error, String errorString) {
            }
        });
    }

    /**
     * Gives the current page first refusal: a HomeTabFragment whose canBack() returns true
     * consumes the back press, and any other page lets the activity handle it.
     */
    @Override
    public void onBackPressed() {
        if(viewPager != null) {
            
            int index = viewPager.getCurrentItem();
            // With no role labels the list is empty and there is no page to ask.
            Fragment sub = index < fragmentList.size() ? fragmentList.get(index) : null;
            if(sub instanceof HomeTabFragment) {
                HomeTabFragment fragment = (HomeTabFragment) sub;
                if(fragment.canBack()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * SettingView's loading, user-info, save and logout callbacks are all left empty here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void userInfoResult(UserBean userBean) {

    }

    @Override
    public void saveSuccess() {

    }

    @Override
    public void saveFail() {

    }

    @Override
    public void loginOutSuccess() {

    }

    @Override
    public void loginOutFail() {

    }

    @Override
    public void headerUrl(String data) {

    }
}
