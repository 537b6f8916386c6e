/*
 * Main screen shown after login: a CustomViewPager with a row of tab layouts beneath a title bar
 * inherited from BaseBarActivity. Each tab layout carries a TabViewTagBean tag, and onClick uses
 * its index both to repaint the tab row and to move the pager. Badges on the message and user tabs
 * are updated through setMessageDot and setMeDot. A static mActivity points at the live instance
 * between viewManipulation and onDestroy. Chat message listeners arrive through a
 * MessageListenerWatcher and are removed in onStop, and a main-thread Handler receives results
 * from the MADP push calls.
 */
package com.lenovo.smart.retailer.page.main;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.request.RequestOptions;
import com.easemob.helpdeskdemo.interfaces.MessageListenerObservable;
import com.easemob.helpdeskdemo.interfaces.MessageListenerWatcher;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.lenovo.basecore.utils.StatusBarUtils;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.samsundot.madppush.MadpPush;
import com.lenovo.samsundot.madppush.MadpPushCallBack;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.bean.UpdateBean;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.madp.MADPManagerCus;
import com.lenovo.smart.retailer.page.main.bean.TabViewTagBean;
import com.lenovo.smart.retailer.page.main.fragment.AchievementFragment;
import com.lenovo.smart.retailer.page.main.fragment.WorkFragment;
import com.lenovo.smart.retailer.page.me.customer.CustomerPushReceiverManager;
import com.lenovo.smart.retailer.utils.BadgeUtil;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.utils.UpdateManager;
import com.lenovo.smart.retailer.utils.UpdateUtils;
import com.lenovo.smart.retailer.utils.dialog.DialogCallback;
import com.lenovo.smart.retailer.utils.dialog.DialogUtils;
import com.lenovo.smart.retailer.utils.dialog.LaunchDialog;
import com.lenovo.smart.retailer.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import q.rorbin.badgeview.QBadgeView;

public class HostActivity extends BaseBarActivity {

    /**
     * Set in viewManipulation and cleared in onDestroy, so it is null whenever no host screen
     * exists.
     */
    public static Activity mActivity;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * The tab lists are parallel and indexed by tab position: reDrawTabView walks listText and
     * reads the same index from listTabs and listImageView, so all three need the same length and
     * order.
     */
    private List<TextView> listText = new ArrayList<>();
    private List<ImageView> listImageView = new ArrayList<>();
    private List<LinearLayout> listTabs = new ArrayList<>();
    private LinearLayout tabWork, tabMessage, tabAchievement, tabUser, tabContain;
    private String clickContent = "";
    public static String TAB_TYPE_ID_WORK = "1";
    public static String TAB_TYPE_ID_MESSAGE = "2";
    public static String TAB_TYPE_ID_ACHIEVEMENT = "3";
    public static String TAB_TYPE_ID_USER = "4";
    private boolean isFirst = false;
    private CustomViewPager viewPager;
    /**
     * These stay null unless the matching tab layout is set before addTabView runs; the dot
     * setters then do nothing.
     */
    private QBadgeView qBadgeMessage, qBadgeMe;
    private WorkFragment workFragment;
    private AchievementFragment achievementFragment;


    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_host, null);
    }

    @Override
    protected void viewManipulation() {
        mActivity = this;
        viewPager = (CustomViewPager) find(R.id.vp_main);
        addTabView();
    }

    /**
     * 当天未显示过时弹出启动活动图
     */
    private void initLaunchPicture() {
        // Shows the dialog only when the stored "launchDate" string differs from today's date
        // formatted as yyyy-MM-dd.
        String launchDate = PreferencesUtils.getStringValue("launchDate", this);
        String currentDate = TimeUtils.getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        if (!launchDate.equals(currentDate)) {
            // A freshly created dialog is not yet added, so the show branch runs, and VdsAgent is
            // told about the show with the same manager and empty tag.
            LaunchDialog launchDialog = new LaunchDialog();
            launchDialog.setCancelable(false);
            // Any exception while showing is swallowed, so the dialog simply does not appear.
            try {
                if (launchDialog.isAdded()) {
                    launchDialog.dismiss();
                } else {
                    FragmentManager fragmentManager = getFragmentManager();
                    launchDialog.show(fragmentManager, "");
                    VdsAgent.showDialogFragment(launchDialog, fragmentManager, "");
                }
            } catch (Exception e) {

            }
        }
    }

    private void addTabView() {
        tabContain = (LinearLayout) find(R.id.tab_contain);
        LoginUtils.getLoginBean(this);

        // Badges are attached only to tab layouts that exist; with a null tab the badge field
        // stays null.
        if (tabMessage != null) {
            qBadgeMessage = BadgeUtil.getQView(this, tabMessage);
        }

        if (tabUser != null) {
            qBadgeMe = BadgeUtil.getQView(this, tabUser);
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        LoginUtils.getLoginBean(this);
        // Every clicked view must carry a TabViewTagBean tag; its tab index drives both the
        // repaint and the pager page.
        TabViewTagBean tabViewTagBean = (TabViewTagBean) v.getTag();
        reDrawTabView(tabViewTagBean.getTabIndex());
        viewPager.setCurrentItem(tabViewTagBean.getTabIndex());
        // Switching tabs resets the inherited title bar: both side texts are hidden, and the bar
        // and status bar are set to title_bg.
        tvRight.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvRight, View.GONE);
        tvLeftTxt.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvLeftTxt, View.GONE);
        llTitleBar.setBackgroundColor(getResources().getColor(R.color.title_bg));
        StatusBarUtils.getInstance().setWindowStatusBarColor(this, R.color.title_bg);
        UmengLog.onClickEvent(this, "");
    }

    /**
     * Marks only the tab at checkedIndex as checked and repaints every tab from that state.
     * Example: with four tabs and checkedIndex 2, tab 2 gets base_color text and a selected icon,
     * while tabs 0, 1 and 3 get tab_text_color and unselected icons. An index outside the range
     * leaves every tab unchecked.
     */
    private void reDrawTabView(int checkedIndex) {
        for (int i = 0; i < listText.size(); i++) {
            LinearLayout linearLayout = listTabs.get(i);
            TextView textView = listText.get(i);
            ImageView imageView = listImageView.get(i);
            TabViewTagBean tab = (TabViewTagBean) linearLayout.getTag();
            if (checkedIndex == i) {
                tab.setChecked(true);
            } else {
                tab.setChecked(false);
            }
            if (tab.isChecked()) {
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.module_place_holder_selected);
                options.placeholder(R.drawable.module_place_holder_selected);
                textView.setTextColor(getResources().getColor(R.color.base_color));
                imageView.setSelected(true);
            } else {
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.module_place_holder);
                options.placeholder(R.drawable.module_place_holder);
                textView.setTextColor(getResources().getColor(R.color.tab_text_color));
                imageView.setSelected(false);
            }
            linearLayout.setTag(tab);
        }
    }

    @Override
    protected void loadData() {
        isFirst = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // The agent call comes before super, so the new intent is reported first.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengLog.onResume(this);
    }

    private void checkVersion() {
        // A newer version opens a version dialog; accepting it starts an UpdateManager download of
        // the .apk from the same update data. Errors are ignored.
        UpdateUtils.checkVersion(this, new UpdateUtils.OnVersionListener() {
            @Override
            public void onNewVersion(final UpdateBean updateBean) {
                DialogUtils.versionDialog(HostActivity.this, updateBean.getData(), new DialogCallback() {
                            @Override
                            public void onPositive() {
                                UpdateManager mUpdateManager = new UpdateManager(HostActivity.this);
                                mUpdateManager.setFileType(".apk");
                                mUpdateManager.showDownloadDialog(updateBean.getData());
                            }
                        }
                );
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengLog.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivity = null;
        // Unregisters this screen's push process listener from CustomerPushReceiverManager.
        CustomerPushReceiverManager.getInstance(getApplicationContext()).removePushProcessListener(pushReceiveProcessListener);
    }

    /**
     * 初始化MADP
     */
    private void initMadp() {
        // Resumes JPush, initialises MadpPush with debug mode on, and fetches the MADP token on a
        // new thread, passing the handler so results can come back on the main thread.
        JPushInterface.resumePush(getApplicationContext());
        MadpPush.init(this);
        MadpPush.setDebugMode(true);
        // The username is read here on the calling thread; the worker thread only uses the
        // captured value.
        final String loginName = PreferencesUtils.getStringValue("username", this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                MADPManagerCus.getInstance().getToken(HostActivity.this, loginName, handler);
            }
        }).start();
    }

    private void madpPushTicket() {
        MadpPush.setPushTicket(PreferencesUtils.getStringValue("username", this), new MadpPushCallBack() {
            @Override
            public void onSuccess(String con) {
                // Both callbacks hand their result to the handler: what 1 carries the success text
                // with a "=====" prefix, and what 2 carries the error code as a string.
                Message.obtain(handler, 1, "=====" + con).sendToTarget();
            }

            @Override
            public void onFailure(int error, String errorString) {

                Message.obtain(handler, 2, "" + error).sendToTarget();
            }
        });
    }

    /**
     * A non-zero count is shown as the badge number, and zero hides the badge; without a badge
     * view nothing happens.
     */
    public void setMessageDot(int count) {
        if (qBadgeMessage == null) {
            return;
        }
        if (count != 0) {
            qBadgeMessage.setBadgeNumber(count);
        } else {
            qBadgeMessage.hide(true);
        }
    }

    public void setMeDot(int count) {
        if (qBadgeMe == null) {
            return;
        }
        if (count != 0) {
            qBadgeMe.setBadgeNumber(count);
        } else {
            qBadgeMe.hide(true);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Removes the watcher and, when both exist, takes the chat listener it last registered off
        // the chat manager.
        MessageListenerObservable.getInstance().deleteObserver(messageListenerWatcher);
        if (null != ChatClient.getInstance().chatManager() && listener != null) {
            ChatClient.getInstance().chatManager().removeMessageListener(listener);
        }
    }

    /**
     * Handles two kinds of update. A ChatManager.MessageListener is stored in listener and added
     * to the chat manager, and an Integer count is passed to workFragment.updateOnlineMsgCount;
     * null and other types are ignored.
     */
    private MessageListenerWatcher messageListenerWatcher = new MessageListenerWatcher() {
        @Override
        public void update(Observable o, Object arg) {
            if (arg != null) {
                if (arg instanceof ChatManager.MessageListener) {
                    listener = (ChatManager.MessageListener) arg;
                    if (null != listener && null != ChatClient.getInstance().chatManager()) {
                        ChatClient.getInstance().chatManager().addMessageListener(listener);
                    }
                }
                if (arg instanceof Integer) {
                    int count = (int) arg;
                    //刷新页面
                    workFragment.updateOnlineMsgCount(count);
                }
            }
        }
    };
    private ChatManager.MessageListener listener;
    private CustomerPushReceiverManager.IPushReceiveProcessListener pushReceiveProcessListener;

    /**
     * Created with the default constructor during field initialisation, so it is bound to the main
     * thread's looper. Codes 1 and 2 only read their text, code 3 requests the push ticket, and
     * other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String succ = (String) msg.obj;
                    break;
                case 2:
                    String error = (String) msg.obj;
                    break;
                case 3:
                    madpPushTicket();
                    break;
            }
        }
    };

}
