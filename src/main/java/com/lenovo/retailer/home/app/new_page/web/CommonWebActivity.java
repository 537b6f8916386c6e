/*
 * Hosts one web page whose URL, title-bar layout and behaviour flags come from the launching
 * Intent's extras. It registers a JavaScriptInterface built on this activity under the name
 * "retailer", so page script can call the bridge methods here: scan, photo, location, voice input,
 * and title or status-bar changes. These methods mostly switch to the UI thread, start another
 * activity or SDK, and later send results back to the page by loading "javascript:" URLs or
 * calling evaluateJavascript. onActivityResult dispatches returned data by request code to the
 * matching page function, including file-chooser results held by the chrome client. The back key
 * and the title-bar back button share back(), which walks WebView history before leaving; the
 * "pushOut" tag turns on full-screen, watermark and orientation handling.
 */
package com.lenovo.retailer.home.app.new_page.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.search.core.PoiInfo;
import com.lenovo.baiducore.LocateCallBack;
import com.lenovo.baiducore.LocationService;
import com.lenovo.baiducore.MapPlaceChooseActivity;
import com.lenovo.basecore.utils.StatusBarUtils;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.mlkitscanner.MNScanManager;
import com.lenovo.mlkitscanner.bean.ScanResult;
import com.lenovo.mlkitscanner.callback.act.MNScanCallback;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.router.ExecuteRouter;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.retailer.home.app.new_page.utils.AESUtils;
import com.lenovo.retailer.home.app.new_page.utils.AppStatusBarUtils;
import com.lenovo.retailer.home.app.new_page.web.bean.ImageScanBean;
import com.lenovo.retailer.home.app.new_page.web.bean.LoginUrlBean;
import com.lenovo.retailer.home.app.new_page.web.presenter.CheckTokenPresenter;
import com.lenovo.retailer.home.app.new_page.web.presenter.CheckTokenPresenterImp;
import com.lenovo.retailer.home.app.new_page.web.presenter.GetRetailCollegePresenterImp;
import com.lenovo.retailer.home.app.new_page.web.view.CommonWebView;
import com.lenovo.scan.common.QrUtils;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.scan.ScanActivity;
import com.lenovo.smart.retailer.page.scan.WebScanActivity;
import com.lenovo.smart.retailer.page.web.bean.MessageEvent;
import com.lenovo.smart.retailer.share.ShareBean;
import com.lenovo.smart.retailer.share.ShareDialogUtil;
import com.lenovo.smart.retailer.utils.IOUtils;
import com.lenovo.smart.retailer.utils.ImageSaveUtils;
import com.lenovo.smart.retailer.utils.ImgUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.WaterMarkText;
import com.lenovo.smart.retailer.utils.dialog.BottomDialog;
import com.lenovo.smart.retailer.utils.permission.PermissionDialog;
import com.lenovo.smart.retailer.utils.permission.PermissionHelper;
import com.lenovo.smart.retailer.utils.permission.PermissionUtils;
import com.lenovo.smart.retailer.view.AudioInputLinearLayout;
import com.lenovo.smart.retailer.voicetransform.VoiceTransformUtils;
import com.belnevex.voice.bean.VoiceResult;
import com.lenovo.smart.retailer.webview.JavaScriptInterface;
import com.lenovo.smart.retailer.webview.MyWebChromeClient;
import com.lenovo.smart.retailer.webview.OMOWebViewClient;
import com.lenovo.smart.retailer.webview.WebSetting;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的WEB页面
 */
@Route(path = "/web/common_web")
public class CommonWebActivity extends BaseBarActivity implements CommonWebView, View.OnLongClickListener, CommTokenWebView {
    
    /**
     * Final page address: built from "productPnId" or taken from the "url" extra, given an https
     * scheme when it lacks one, and replaced by the message text when a push event arrives.
     */
    protected String url;                           //地址
    /**
     * Loaded once, after the first page reports it has finished (see onWebFinished).
     */
    protected String secondUrl;
    protected String mTitle;                              //标题
    protected String backMark;                        //返回键文字标注
    protected boolean hiddenBack;                     //隐藏返回键
    protected boolean has_header;                     //是否有标题栏
    protected boolean has_title;                      //标题是否获取自web的title
    /**
     * Doubles as the share id, as "machineId" in the encrypted user info, and as the value
     * returned by getExtentProtectQRInfo.
     */
    protected String id;                        //唯一标识
    /**
     * The value "pushOut" enables the full-screen title background, watermark display and
     * orientation handling; it defaults to "" when the extra is missing.
     */
    protected String tag;                        //标识
    protected boolean canShare;                       //右上角是否有分享按钮
    /**
     * Chooses the extra setup in loadData ("work_patrol_shop" or "work_lenovo_care") and is passed
     * to the page-end analytics call in onPause.
     */
    protected String fromTag;                       //标识从哪个界面跳转过来的
    /**
     * When true, back() skips WebView history and leaves the page at once.
     */
    protected boolean closeAll;                       //是否点击关闭按钮直接退出界面/关掉所有界面
    protected WebView webView;                        //网页
    /**
     * Title given to the first setTitle(title, back_mark) call; back() restores it after goBack,
     * and enableDisable compares new titles against it.
     */
    protected String startTitle = null;               //记录最开的网页标题
    /**
     * Set by enableDisable from each page title; when true, back() no longer steps through history
     * and finishes instead.
     */
    protected boolean isClose = false;
    /**
     * When true, the first back press that would close the page loads the medal index page
     * instead; back() then clears the flag so this happens once.
     */
    protected boolean medalHome = false;
    private GetRetailCollegePresenterImp collegePresenterImp;
    private CheckTokenPresenter checkTokenPresenter;
    /**
     * Created in loadData only when the URL equals the retail college URL; cancelled and cleared
     * in onDestroy.
     */
    private Timer collegeTokenTimer;
    /**
     * Extra status-bar view for "pushOut" pages; removed in landscape and in onDestroy, and
     * re-added when returning to portrait.
     */
    protected View statusBarView;
    /**
     * Watches the system auto-rotate setting; registered in onResume and unregistered in onPause.
     */
    protected RotationObserver mRRotationObserver;
    protected PopupWindow voiceInputPop;
    protected WaterMarkText tvBg;
    protected WaterMarkText tvBg_1;
    /**
     * Kept so onActivityResult can deliver file-chooser, gallery and camera results to the
     * callbacks this client holds.
     */
    private MyWebChromeClient myWebChromeClient;

    /**
     * Camera capture result; the photo path is kept in mFilePath. The QR scan codes 34, 35 and 36
     * are used as literals elsewhere.
     */
    protected final int REQUEST_CODE_TAKE_PICTURE = 12121;
    protected final int REQUEST_CODE_TAKE_Select_Location = 122;
    protected final int REQUEST_CODE_SCAN_SN = 123;
    protected final int REQUEST_CODE_TAKE_REVIEW = 124;


    /**
     * Target file for the camera photo; set in doOpenCamera before the camera starts and read when
     * REQUEST_CODE_TAKE_PICTURE returns.
     */
    protected String mFilePath = "";

    protected AudioInputLinearLayout llAudioInput;
    /**
     * Set by the page through showOrHiddenTitleBar; while true, setTitle, setPushoutOrientation
     * and setScreenOrientation keep the title bar hidden.
     */
    private boolean isHiddenTitleBar = false;
    /**
     * Extra HTTP headers sent by reloadUrl(); recreated at the start of loadData so it is not null
     * when reloadUrl runs.
     */
    protected Map<String, String> webHeader;
    /**
     * Kept from layoutView so jumpDistribution can pass it to ExecuteRouter.
     */
    private View rootView;

    public CommonWebActivity() {
    }

    @Override
    protected View layoutView() {
        // Inflated without a parent; the base activity attaches whatever view this method returns.
        rootView = View.inflate(this, R.layout.activity_common_web, null);
        return rootView;
    }

    @Override
    protected void viewManipulation() {
        // The base title bar starts hidden; setTitle or showOrHiddenTitleBar shows it later when
        // the extras or the page ask for it.
        llTitleBar.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.wb_common_function);
        tvBg = findViewById(R.id.tv_comment_webView_bg);
        tvBg_1 = findViewById(R.id.tv_comment_webView_bg_2);
        // Shared WebView settings are applied before the bridge and clients are attached, so the
        // first load already uses them.
        WebSetting.getInstance().setWebViewSetting(webView.getSettings());
        webView.addJavascriptInterface(new JavaScriptInterface(this, this, webView), "retailer");
        webView.setWebViewClient(new OMOWebViewClient(this, this, webView));
        // Anonymous chrome client that turns a page's microphone or camera request into Android
        // runtime permission requests before granting it.
        myWebChromeClient = new MyWebChromeClient(this) {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Scans the requested resources; only the audio-capture and video-capture entries
                // are recognised.
                boolean isAudioPermission = false;
                boolean isVideoPermission = false;
                if (request.getResources() != null) {
                    for (String resource : request.getResources()) {
                        if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                            isAudioPermission = true;
                        } else if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                            isVideoPermission = true;
                        }
                    }
                }
                String[] permissions;
                String title;
                String content;
                // Example: a page asking for both audio and video requests RECORD_AUDIO,
                // MODIFY_AUDIO_SETTINGS and CAMERA, and uses the combined dialog title and text.
                if (isAudioPermission && isVideoPermission) {
                    permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CAMERA};
                    title = "录音和相机";
                    content = "我们需要录音和相机权限才能正常使用该功能";
                } else if (isAudioPermission) {
                    permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
                    title = "录音或麦克风";
                    content = "我们需要录音权限才能正常使用该功能";
                } else if (isVideoPermission) {
                    permissions = new String[]{Manifest.permission.CAMERA};
                    title = "相机";
                    content = "我们需要相机权限才能正常使用该功能";
                } else {
                    // Requests that contain neither audio nor video capture go to the superclass
                    // handling unchanged.
                    super.onPermissionRequest(request);
                    return;
                }
                // Uses request code 2; once granted, the page is granted every resource it listed
                // in the request.
                PermissionUtils.requestPermissions(CommonWebActivity.this, 2, permissions, new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        request.grant(request.getResources());
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                        // After a permanent denial, the settings dialog is shown; otherwise an
                        // explanation dialog offers to ask again for just the denied permissions.
                        if (alwaysDenied) {
                            PermissionDialog.showPermissionManagerDialog(CommonWebActivity.this, title);
                        } else {
                            new AlertDialog.Builder(CommonWebActivity.this)
                                    .setTitle("温馨提示")
                                    .setMessage(content)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            PermissionUtils.requestPermissionsAgain(CommonWebActivity.this, deniedPermissions, 2);
                                        }
                                    }).show();
                        }
                    }
                });
            }
        };
        webView.setWebChromeClient(myWebChromeClient);

        // MyHandler uses Handler's no-argument constructor, so the observer's callbacks are tied
        // to the looper of the thread running viewManipulation.
        mRRotationObserver = new RotationObserver(new MyHandler());
        // Long presses on images open the save/QR bottom menu (see onLongClick).
        webView.setOnLongClickListener(this);

        llAudioInput = (AudioInputLinearLayout) find(R.id.ll_audio_input);
        // Page downloads are opened in an external browser; only the URL is used, and the user
        // agent, disposition, MIME type and length are dropped.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                downloadByBrowser(url);
            }
        });
    }
    /**
     * Opens the URL with ACTION_VIEW in the BROWSABLE category, so any app that can browse the
     * link may handle it.
     */
    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    protected void loadData() {
        // Reads the launch extras and fixes url and webHeader before reloadUrl() does the first
        // load.
        Bundle bundle = this.getIntent().getExtras();
        webHeader = new HashMap<>();
        // Clears the push flag so onResume does not reload the page again right after this first
        // load.
        isClickPush = false;
        if (bundle != null) {
            String productPnId = bundle.getString("productPnId");
            medalHome = bundle.getBoolean("medalHome", false);
            // A product id takes priority over the "url" extra; the detail page URL is built and
            // "&productPnId=<id>" is appended to it.
            if (!TextUtils.isEmpty(productPnId)) {
                url = Constants.getRetailFamilyWebServer(this, "family/v1/retail/src/new/html/detail.html");
                url = url +  "&productPnId=" + productPnId;
            } else {
                url = bundle.getString("url");
            }
            if (!TextUtils.isEmpty(url)) {
                if (!url.toLowerCase().startsWith("http") && !url.toLowerCase().startsWith("https")) {
                    url = "https://" + url;
                }
            }
            secondUrl = bundle.getString("secondUrl");
            mTitle = bundle.getString("title");//标题
            backMark = bundle.getString("back_mark");//返回键文字标注
            hiddenBack = bundle.getBoolean("hiddenBack", false);
            has_header = bundle.getBoolean("has_header");
            has_title = bundle.getBoolean("has_title");
            id = bundle.getString("id");
            canShare = bundle.getBoolean("canShare", false);
            closeAll = bundle.getBoolean("closeAll", false);
            tag = bundle.getString("tag", "");
            fromTag = bundle.getString("fromTag");
            // "pushOut" pages get a drawable title background, full-screen mode and a status-bar
            // view with the same drawable.
            if (!TextUtils.isEmpty(tag) && tag.equals("pushOut")) {
                llTitleBar.setBackground(getResources().getDrawable(R.drawable.view_pushout_title));
                StatusBarUtils.getInstance().fullScreen(CommonWebActivity.this);
                statusBarView = StatusBarUtils.getInstance().addStatusViewWithDrawable(this, getResources().getDrawable(R.drawable.view_pushout_title));
            }
            // The share icon appears only when the extras allow sharing; otherwise the right icon
            // is hidden.
            if (canShare) {
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.share_to));
            } else {
                ivRight.setVisibility(View.GONE);
            }
            // An explicit title applies the header now; with no title, setTitle(String) applies
            // the page's own title later.
            if (!TextUtils.isEmpty(mTitle)) {
                setTitle(mTitle, backMark);
            }
        }
        if (!TextUtils.isEmpty(fromTag) && fromTag.equals("work_patrol_shop")) {
            // For this page path, the host part of the URL is rewritten before loading.
            if (url.contains("dudaoxundian/new/index.html")) {
                url = url.replace("https://portal-old.example/", "https://portal.example/");
            }
            try {
                // Starts voice transform with a null callback and stops it at once; any exception
                // is ignored so the page still loads.
                VoiceTransformUtils.getInstance().startVoiceTransform(null);
                VoiceTransformUtils.getInstance().stop();
            } catch (Exception e) {
                // ignore
            }

        } else if (!TextUtils.isEmpty(fromTag) && fromTag.equals("work_lenovo_care")) {
            // The "token" header carries the user token plus "::" and the shop code when a shop is
            // stored. For example, token "t1" with shop "S01" gives "t1::S01"; with no shop, it is
            // the token alone.
            ShopBean shopBean = ShopManager.getInstance().getShopInfo(this);
            if (null != shopBean) {
                String shopCode = shopBean.getShopCode();
                webHeader.put("token", UserManager.getToken(this) + "::" + shopCode);
            } else {
                webHeader.put("token", UserManager.getToken(this));
            }

            webHeader.put("channel", "pos");
        }
        reloadUrl();
        Log.i("WebView", "webview loadUrl = " + url);
        if (url.equals(Constants.RETAIL_COLLEGE_URL)){
            // The timer thread asks a new presenter for a fresh token right away and every 180,000
            // ms; onDestroy cancels it.
            collegeTokenTimer = new Timer();
            collegeTokenTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new GetRetailCollegePresenterImp(CommonWebActivity.this).getNewToken();
                }
            },0,3*60*1000);// 三分钟调用一次的接口
        }
    }
    @Override
    public void result(String result) {
        if(!result.equals("200")){
            Intent intent = new Intent();
            intent.setAction("com.lenovo.ratail");
            intent.putExtra("err_code", "413");
            sendBroadcast(intent);
        }
    }
    /**
     * Loads url with the extra headers in webHeader; an empty or null url is skipped. Called from
     * loadData and from onResume after a push.
     */
    protected void reloadUrl() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url, webHeader);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ("pushOut".equals(tag)) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setPushoutOrientation(Configuration.ORIENTATION_PORTRAIT);
                webView.loadUrl("javascript:setH5ScreenOrientation(\"1\")");
            } else {
                setPushoutOrientation(Configuration.ORIENTATION_LANDSCAPE);
                webView.loadUrl("javascript:setH5ScreenOrientation(\"2\")");
            }
        }
    }

    /**
     * Portrait restores the title bar (unless the page hid it) and the status-bar view, and keeps
     * the navigation bar. Other orientations hide the title bar, remove the status view and hide
     * both the status and navigation bars.
     */
    public void setPushoutOrientation(int orientation) {
        int uiOption;
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            if (!isHiddenTitleBar) {
                llTitleBar.setVisibility(View.VISIBLE);
            } else {
                llTitleBar.setVisibility(View.GONE);
            }
            // The status view was removed and set to null by the landscape branch, so it is
            // recreated only when it is missing.
            if(null == statusBarView) {
                statusBarView = StatusBarUtils.getInstance().addStatusViewWithDrawable(this, getResources().getDrawable(R.drawable.view_pushout_title));
            }
            uiOption = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            llTitleBar.setVisibility(View.GONE);
            StatusBarUtils.getInstance().removeStatusViewWithDrawable(this, statusBarView);
            statusBarView = null;
            uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // KITKAT and later add the immersive flag; older versions fall back to low-profile mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        } else {
            uiOption |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        try {
            // Any exception from setting the flags is swallowed, so the orientation change
            // continues without them.
            getWindow().getDecorView().setSystemUiVisibility(uiOption);
        } catch (Exception e) {

        }
    }

    private void setTitle(String title, String back_mark) {
        // Only the first title seen is recorded, even if that call then hides the bar.
        if (startTitle == null) {
            startTitle = title;
        }
        // An empty title, or a title bar hidden by the page, hides the bar and returns early, so
        // the back mark and title text are not applied.
        if (TextUtils.isEmpty(title) || isHiddenTitleBar) {
            llTitleBar.setVisibility(View.GONE);
            return;
        }
        // The bar and back button are shown only when the extras asked for a header; hiddenBack
        // hides just the back button.
        if (has_header) {
            llTitleBar.setVisibility(View.VISIBLE);
            if (hiddenBack) {
                llBack.setVisibility(View.GONE);
            } else {
                llBack.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(back_mark)) {
            tvLeftTxt.setText(back_mark);
            tvLeftTxt.setOnClickListener(this);

        }
        // Title text is set only when has_title is true; otherwise the bar shows without this
        // title.
        if (has_title) {
            setBTitle(title);
        }

        // These two history-page titles get a filter icon that calls the page's search() on the UI
        // thread.
        if (title.equals(getResources().getString(R.string.visitors_history))
                || title.equals(getResources().getString(R.string.report_history))) {
            ivRight.setImageResource(R.drawable.icon_achievement_filter);
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:search()");
                            }
                        });
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_main_left) {     //返回
            back();
        } else if (viewId == R.id.tv_main_left_txt_close) { //直接退出界面
            finish();
        } else if (viewId == R.id.iv_right_search) { //分享
            if (canShare) {
                ShareBean shareBean = new ShareBean();
                shareBean.setShareId(id);
                shareBean.setShareTitle(mTitle);
                // Shares the address currently shown in the WebView, which can differ from the
                // launch url after navigation.
                shareBean.setShareUrl(webView.getUrl());
                shareBean.setShareText(mTitle);
                shareBean.setShareContentType("ad");
                ShareDialogUtil.getInstance().shareDialog(CommonWebActivity.this, shareBean, CommonWebActivity.this);
            }
        }
    }

    /**
     * Order of checks: history navigation first (unless isClose or closeAll), then the one-time
     * medal home page, then finishing the activity.
     */
    protected void back() {
        if (webView != null && webView.canGoBack() && !isClose && !closeAll) {
            webView.goBack();
            if (!TextUtils.isEmpty(startTitle)) {
                // After stepping back, the title resets to the first recorded title, because the
                // page that is coming back does not send it again here.
                setBTitle(startTitle);
            }
        } else {
            if (medalHome && webView != null) {
                webView.loadUrl(Constants.getRetailFamilyWebServer(this, "family/v1/retail/src/medal/index.html"));
                medalHome = false;
            } else {
                finish();
            }
        }
    }

    /* 直接退出 JS回调 */
    @Override
    public void close() {
        finish();
    }

    @Override
    public void setTitle(String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (has_header) {
                    // Updates isClose from the new title before the title text is applied.
                    enableDisable(title);
                }
                // A title given in the extras wins; the page title is used only when no title was
                // passed in.
                if (TextUtils.isEmpty(mTitle)) {
                    setTitle(title, backMark);
                }
            }
        });
    }

    @Override
    public void reloadUrl(String url, String filename) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    CommonWebActivity.this.setBTitle(filename);
                    webView.loadUrl(url);
                }
            }
        });
    }


    @Override
    public void setScreenOrientation(int orientation) {
        if (orientation == 1 && (getRequestedOrientation() != ActivityInfo
                .SCREEN_ORIENTATION_LANDSCAPE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            llTitleBar.setVisibility(View.GONE);
        } else if (orientation != 1 && getResources().getConfiguration()
                .orientation != Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (isHiddenTitleBar) {
                llTitleBar.setVisibility(View.GONE);
            } else {
                llTitleBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /* 刷新页面 */
    @Override
    public void reload() {
        // The null check covers calls that arrive after onDestroy has cleared webView.
        if (webView != null) {
            webView.reload();
        }
    }


    /**
     * ---------监测在线人数----------
     */
    // isShow: true显示  false隐藏    isTop：0不置顶，1置顶
    @Override
    public void lookViews(final boolean isShow, final int isTop, final String viewsCount) {
        runOnUiThread(new Thread() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                if (isShow) {
                    // 头布局
                    View rightView = View.inflate(getApplicationContext(), R.layout.header_views_count, null);
                    ImageView mEyeIv = rightView.findViewById(R.id.iv_header_news_views_eye);
                    TextView mViewsCountTv = rightView.findViewById(R.id.tv_header_news_views_count);
                    flRight.removeAllViews();
                    flRight.addView(rightView);
                    flRight.setVisibility(View.VISIBLE);
                    // isTop 0 uses the grey eye and grey text; any other value uses the blue "top"
                    // icon and colour.
                    if (isTop == 0) {
                        mEyeIv.setImageResource(R.drawable.home_shape02_views);
                        mViewsCountTv.setTextColor(getResources().getColor(R.color.base_grey));
                    } else {
                        mEyeIv.setImageResource(R.drawable.home_news_top_blue);
                        mViewsCountTv.setTextColor(getResources().getColor(R.color.header_view_count));
                    }
                    mViewsCountTv.setText(viewsCount);
                } else {
                    flRight.setVisibility(View.GONE);
                }
            }
        });
    }

    //启动扫一扫界面
    @Override
    public void webCallScan() {
        // Request code 34: a success sends the result to scanSnLn; a cancel calls back() in
        // onActivityResult, which can close this page.
        Bundle bundle = new Bundle();
        bundle.putBoolean("needBack", true);
        jumpActivityForResult(ScanActivity.class, bundle, 34);
    }

    @Override
    public void webCallNormalScan() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needBack", true);
        jumpActivityForResult(ScanActivity.class, bundle, 36);
    }


    @Override
    public void webCallNormalScan(boolean isNeedBack) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needBack", isNeedBack);
        jumpActivityForResult(ScanActivity.class, bundle, 36);
    }

    //启动扫一扫界面
    @Override
    public void webScan() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needBack", true);
        jumpActivityForResult(WebScanActivity.class, bundle, 35);
    }

    @Override
    public void scanThirdSN() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needBack", true);
        jumpActivityForResult(ScanActivity.class, bundle, REQUEST_CODE_SCAN_SN);
    }

    //启动多码扫描界面
    @Override
    public void multiCodeScan() {
        runOnUiThread(() -> MNScanManager.startScan(this, new MNScanCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                handlerResult(resultCode, data);
            }
        }));
    }

    /**
     * A null Intent is ignored; result code 0 reads the scan result and hands its text to the
     * page's scanSnResult as a quoted string.
     */
    final void handlerResult(int resultCode, Intent data) {
        if (data == null) return;

        // 扫描成功的结果码为0
        if (resultCode == 0) {
            //获取扫描结果
            ScanResult scanResult = data.getParcelableExtra("INTENT_KEY_RESULT_SUCCESS");
            int barcodeFormat = scanResult.getBarcodeFormat();
            Log.i("Scan>>>","result=" + scanResult.getResult() + " barcode=" + barcodeFormat);
            webView.evaluateJavascript("javascript:scanSnResult(" + jsString(scanResult.getResult()) + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i("Scan>>>","onReceiveValue=" + value);
                }
            });
        }
    }

    /**
     * Quotes a value as a JSON string, which is also a valid JavaScript string literal. For
     * example, a"b becomes "a\"b", and null becomes "null" in quotes because String.valueOf runs
     * first.
     */
    private static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    //分享完成
    @Override
    public void onWXShareComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:shareSuccess(\"shareComplete\")");
                }
            }
        });
    }

    //分享失败
    @Override
    public void onWXShareError(Platform platform, int i, Throwable throwable) {
        // Share failures only show a toast; the page is not told.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CommonWebActivity.this, getString(R.string.share_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Becomes true after the first finished load, so a later finish (including the secondUrl's
     * own) does not load secondUrl again.
     */
    boolean isLoadFirst = false;

    @Override
    public void onWebFinished() {
        if (!isLoadFirst && webView != null && !TextUtils.isEmpty(secondUrl)) {
            webView.loadUrl(secondUrl);
        }
        isLoadFirst = true;
    }

    @Override
    public void showWaterMark(String tag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("pushOut".equals(tag)) {
                    tvBg.setText(PreferencesUtils.getStringValue("username", CommonWebActivity.this));
                    tvBg_1.setText(PreferencesUtils.getStringValue("username", CommonWebActivity.this));
                    tvBg.setVisibility(View.VISIBLE);
                    tvBg_1.setVisibility(View.VISIBLE);
                    // These touch listeners return false, so they consume no touches on the
                    // watermark views.
                    tvBg.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                    tvBg_1.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                    // If the auto-rotate setting is missing, the value stays 0 and the orientation
                    // is left unchanged.
                    int orientation = 0;
                    try {
                        orientation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (orientation == 1) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }
            }
        });
    }

    @Override
    public void hideWaterMark(String tag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("pushOut".equals(tag)) {
                    tvBg.setVisibility(View.GONE);
                    tvBg_1.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }

    @Override
    public void startLocate() {
        // Asks for location permissions with request code 1008. The location callback is posted to
        // the UI thread before calling the page. For example, 31.2 and 121.5 give
        // locationReturn("31.2", "121.5").
        PermissionUtils.requestPermissions(this, 1008,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        LocationService.getInstance().startLocation(CommonWebActivity.this, new LocateCallBack() {
                            @Override
                            public void onLocationReturn(final double latitude, final double longitude) {
                                runOnUiThread(() -> {
                                    if (webView != null) {
                                        String js = "javascript:locationReturn(\"" + latitude + "\", \"" + longitude + "\")";
                                        webView.evaluateJavascript(js, null);
                                    }
                                });
                            }
                        });

                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                        // Denial reports the coordinates "0", "0", so the page can tell a failed
                        // request from a real position.
                        if (webView != null) {
                            webView.evaluateJavascript("javascript:locationReturn(\"0\", \"0\")", null);
                        }
                    }
                });
    }

    @Override
    public void stopLocate() {

    }

    @Override
    public void takePhoto() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doOpenCamera();
            }
        });
    }

    @Override
    public void setFilterButton(String strJson) {
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            final boolean isShowImage = jsonObject.optBoolean("isShowImage");
            final String filterImgUrl = jsonObject.optString("filterImgUrl");
            final boolean isShowText = jsonObject.optBoolean("isShowText");
            final String filterText = jsonObject.optString("filterText");
            final String callbackFunction = jsonObject.optString("callbackFunction");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isShowImage){
                        ivRight.setVisibility(View.VISIBLE);
                        if(TextUtils.isEmpty(filterImgUrl)){
                            ivRight.setImageResource(R.drawable.web_default_filter_icon);
                        }else{
                            ivRight.setImageURI(Uri.parse(filterImgUrl));
                        }
                        ivRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (webView != null) {
                                    // callbackFunction is run as-is as a "javascript:" URL, so the
                                    // page must pass a complete statement such as "fn()".
                                    webView.loadUrl("javascript:" + callbackFunction);
                                }
                            }
                        });
                    }else{
                        ivRight.setVisibility(View.GONE);
                    }
                    if(isShowText){
                        tvRight.setVisibility(View.VISIBLE);
                        tvRight.setText(filterText);
                        tvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (webView != null) {
                                    webView.loadUrl("javascript:" + callbackFunction);
                                }
                            }
                        });
                    }else{
                        tvRight.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * isClose turns false only when a first title exists, the new title differs from it, and the
     * WebView has history. For example, first title "Home", new title "Detail" with history gives
     * false, so back() steps back; returning to "Home" gives true, so back() closes the page.
     */
    private void enableDisable(String title) {
        if (startTitle != null && !startTitle.equals(title) && (webView != null && webView.canGoBack())) {
            isClose = false;
        } else {
            isClose = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so back() decides between history, the medal page
        // and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onLongClick(View v) {
        // Only hits of type IMAGE_TYPE whose URL ends in .jpg, .png, .gif, .jpeg or .bmp
        // (case-sensitive) open the menu; for example, "a.PNG" or "a.png?x=1" open nothing.
        WebView.HitTestResult result = webView.getHitTestResult();
        if (null != result) {
            // 如果是图片类型或者是带有图片链接的类型
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                String extra = result.getExtra();
                if (!TextUtils.isEmpty(extra)) {
                    boolean imgSaveTag = extra.endsWith(".jpg") || extra.endsWith(".png")
                            || extra.endsWith(".gif") || extra.endsWith(".jpeg")
                            || extra.endsWith(".bmp");
                    if (imgSaveTag) {
                        // Index 0 is always the save entry; index 1 is added only when the image
                        // holds a web-link QR code, which keeps list positions matching the
                        // indices showLongBottom checks.
                        List<ImageScanBean> mList = new ArrayList<>(2);
                        ImageScanBean savePic = new ImageScanBean();
                        savePic.setIndex(0);
                        savePic.setText("保存图片");
                        savePic.setValue(result.getExtra());
                        mList.add(savePic);

                        // The image is fetched on a worker thread because getBitmap does blocking
                        // network I/O; the QR decode and dialog then run on the UI thread.
                        Thread syncThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = getBitmap(result.getExtra());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != bitmap) {
                                            String qrCodeResult = QrUtils.decodeBitmap(bitmap);
                                            if (!TextUtils.isEmpty(qrCodeResult) && (qrCodeResult.toLowerCase().startsWith("http://")
                                                    || qrCodeResult.toLowerCase().startsWith("https://"))) {
                                                ImageScanBean scanBarCode = new ImageScanBean();
                                                scanBarCode.setIndex(1);
                                                scanBarCode.setText("识别图片二维码");
                                                scanBarCode.setValue(qrCodeResult);
                                                mList.add(scanBarCode);
                                                showLongBottom(mList);
                                            } else {
                                                showLongBottom(mList);
                                            }
                                        } else {
                                            showLongBottom(mList);
                                        }
                                    }
                                });
                            }
                        });
                        syncThread.start();
                    }
                }
            }
        }
        // Returning false leaves the long press unconsumed, so the WebView's default handling
        // still runs.
        return false;
    }

    /**
     * Blocking download and decode of an image URL; an IOException is printed and null is
     * returned, and decodeStream also returns null for data it cannot decode.
     */
    public static Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            conn.connect();
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream in = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void showLongBottom(List<ImageScanBean> mList) {
        // Index 0 saves the image URL to the gallery; any other index opens the decoded QR link in
        // a new instance of this activity with a header.
        BottomDialog.getInstance().showBottomDialog(this, mList, new BottomDialog.OnBottomDialogItemListener() {
            @Override
            public void onClicked(int index) {
                if(index==0){
                    ImageSaveUtils.saveImageToGallery(CommonWebActivity.this, mList.get(index).getValue());
                }else{
                    Intent intent = new Intent(CommonWebActivity.this, CommonWebActivity.class);
                    intent.putExtra("url", mList.get(index).getValue());
                    intent.putExtra("has_header", true);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for auto-rotate changes while the page is visible; onPause removes the
        // registration.
        if (mRRotationObserver != null) {
            mRRotationObserver.startObserver();
        }
        UmengLog.onPageStart(this);
        // After a push event updated url, the page is reloaded when it comes back to the
        // foreground, and the flag is cleared.
        if(isClickPush){
            reloadUrl();
            isClickPush = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRRotationObserver != null) {
            mRRotationObserver.stopObserver();
        }
        // Pairs with the page-start call in onResume and passes fromTag along.
        UmengLog.onPageEnd(this, fromTag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Stays null; the gallery case falls back to it when there is no Intent.
        Uri uri = null;
        // Only RESULT_OK results are dispatched by request code; other results go to the cancel
        // handling below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    // The captured file at mFilePath is compressed, then uploaded, and the "url"
                    // field of the upload response goes to photoReturn; a bad response is printed
                    // and the page gets nothing.
                    ImgUtils.getInstance().imgCompress(getApplicationContext(), mFilePath, new ImgUtils.CompressCallBack() {
                        @Override
                        public void onSuccess(File file) {
                            CommonWebManager.getInstance().saveUploadImage(CommonWebActivity.this, file, new CommonWebManager.BaseCallBack() {
                                @Override
                                public void result(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String photoUrl = jsonObject.optString("url");
                                        if (null != webView) {
                                            String js = "javascript:photoReturn(" + jsString(photoUrl) + ")";
                                            webView.loadUrl(js);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });

                    break;
                // The place picker returns a PoiInfo under "bean". lat and lon are added as
                // strings only when it has a location; the object is passed to locationReturn as a
                // JSON literal, not a string.
                case REQUEST_CODE_TAKE_Select_Location:
                    if (null != webView) {
                        Bundle bundle = intent.getExtras();
                        if (null != bundle) {
                            PoiInfo bean = bundle.getParcelable("bean");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                if(null != bean.getLocation()) {
                                    jsonObject.put("lat", String.valueOf(bean.getLocation().latitude));
                                    jsonObject.put("lon", String.valueOf(bean.getLocation().longitude));
                                }
                                jsonObject.put("name", bean.getAddress());
                                jsonObject.put("province", bean.getProvince());
                                jsonObject.put("city", bean.getCity());
                                jsonObject.put("area", bean.getArea());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String js = "javascript:locationReturn(" + jsonObject.toString() + ")";
                            webView.loadUrl(js);
                        }
                    }
                    break;
                // Both scan codes send the "result" extra to scanSnLn; a result with no extras
                // shows a scan-failed toast.
                case 34:
                case 36: {//扫一扫
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        String resultStr = bundle.getString("result");
                        webView.loadUrl("javascript:scanSnLn(" + jsString(resultStr) + ")");
                    } else {
                        ToastUtils.getInstance().showShort(this, R.string.qr_swip_fail);
                    }
                    break;
                }
                // The web scanner also returns "barCode", passed as a second string argument.
                case 35: {//扫一扫+条形码
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        String resultStr = bundle.getString("result");
                        String codeStr = bundle.getString("barCode");
                        Log.i("Scan>>>","result=" + resultStr + " barcode=" + codeStr);
                        webView.loadUrl("javascript:scanSnLn(" + jsString(resultStr) + "," + jsString(codeStr) + ")");
                    } else {
                        ToastUtils.getInstance().showShort(this, R.string.qr_swip_fail);
                    }
                    break;
                }
                case REQUEST_CODE_SCAN_SN: {//第三方使用
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        String resultStr = bundle.getString("result");
                        String codeStr = bundle.getString("barCode");
                        String sn = "";
                        // Only results that start with the fixed SN link prefix yield a serial:
                        // the text after the first '=' is kept, up to the first '_'. For example,
                        // prefix + "PF12AB_X" gives "PF12AB"; any other scan sends "".
                        if (resultStr != null && resultStr.startsWith("http://sn.example/s=")) {
                            sn = resultStr.substring(resultStr.indexOf("=")+1);
                            if (sn.contains("_")){
                                sn = sn.substring(0 , sn.indexOf("_"));
                            }
                        }
                        Log.i("Scan>>>","onActivityResult result=" + resultStr + " barcode=" + codeStr);
                        // evaluateJavascript exists from KITKAT; older versions run the same call
                        // through loadUrl.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript("javascript:scanSnResult(" + jsString(sn) + ")",new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Log.i("Scan>>>","onReceiveValue=" + value);
                                }
                            });
                        } else {
                            webView.loadUrl("javascript:scanSnResult(" + jsString(sn) + ")");
                        }
                    } else {
                        ToastUtils.getInstance().showShort(this, R.string.qr_swip_fail);
                    }
                    break;
                }
                case REQUEST_CODE_TAKE_REVIEW: {
                    // The review screen's "responseJson" goes to the page as a quoted string, not
                    // as a parsed object.
                    if (webView != null && intent != null) {
                        String responseJson = intent.getStringExtra("responseJson");
                        String js = "javascript:avarageScanResult(" + jsString(responseJson) + ")";
                        webView.evaluateJavascript(js, null);
                    }
                    break;
                }
                case MyWebChromeClient.REQUEST_CHOOSER:
                    // Newer file-chooser callback: parseResult turns the Intent into a Uri array,
                    // and the callback is cleared so it is used once. With no pending callback,
                    // the method returns before super.onActivityResult.
                    if (null != myWebChromeClient && null != myWebChromeClient.getUploadMessage()) {
                        myWebChromeClient.getUploadMessage().onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                        myWebChromeClient.setUploadMessage(null);
                    } else {
                        return;
                    }
                    break;
                case MyWebChromeClient.REQUEST_CHOOSER_OLD:
                    if (null != myWebChromeClient && null != myWebChromeClient.getmUploadMessage()) {
                        // The legacy chooser receives a single Uri, or null when there is no
                        // Intent.
                        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                                : intent.getData();
                        myWebChromeClient.getmUploadMessage().onReceiveValue(result);
                        myWebChromeClient.setmUploadMessage(null);
                    } else {
                        return;
                    }
                    break;
                case MyWebChromeClient.REQUEST_GALLERY:
                    if (null != myWebChromeClient && null != myWebChromeClient.getUploadMessage()) {
                        // resultCode is RESULT_OK in this branch, so the result is the Intent's
                        // data unless the Intent is null, in which case it is the null uri.
                        Uri result = intent == null || resultCode != Activity.RESULT_OK ? uri
                                : intent.getData();
                        myWebChromeClient.receiveValue(new Uri[]{result});
                    } else {
                        return;
                    }
                    break;
                case MyWebChromeClient.REQUEST_CAMERA:
                    // Camera capture for a file input: the chrome client's own photo path is
                    // wrapped as a file Uri; without a pending callback or path, the method
                    // returns early.
                    if (null != myWebChromeClient && null != myWebChromeClient.getUploadMessage()
                            && !TextUtils.isEmpty(myWebChromeClient.getCameraFilePath())) {
                        myWebChromeClient.receiveValue(new Uri[]{Uri.fromFile(new File(myWebChromeClient.getCameraFilePath()))});
                    } else {
                        return;
                    }
                    break;
            }
        } else {
            // A cancelled code-34 scan leaves the page through back(); any pending file chooser is
            // released with a null value.
            if (requestCode == 34) {
                back();
            }
            if (null != myWebChromeClient) {
                myWebChromeClient.receiveValue(null);
            }
        }
        // Skipped by the early returns in the chooser cases above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Set by a push event; onResume reloads url and clears it.
     */
    boolean isClickPush=false;
    //消息通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType().equals(Constants.MADP.PUSH_TAG_NEW_OUTPUT_ORDER)) {
            //点击通知
            String message = (String) messageEvent.getMessage().obj;
            this.url=message;
            webView.loadUrl("javascript:newOutputOrder()");
            isClickPush=true;
        }
    }

    /**
     * Plain Handler subclass with no overrides; it only provides the looper for RotationObserver.
     */
    private static class MyHandler extends Handler {
        MyHandler() {
        }
    }

    /**
     * Reacts to changes of the system auto-rotate setting for "pushOut" pages.
     */
    private class RotationObserver extends ContentObserver {
        ContentResolver mResolver;

        public RotationObserver(Handler handler) {
            super(handler);
            // The resolver is taken from the enclosing activity once and reused to register and
            // unregister.
            mResolver = getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // A missing setting leaves 0, which is handled like auto-rotate off.
            int orientation = 0;
            try {
                orientation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            if (tag.equals("pushOut")) {
                // Pages whose trimmed title is "PUSHOUT" are left alone. On the others,
                // auto-rotate off (0) locks portrait and on (1) follows the sensor.
                if (!"PUSHOUT".equals(webView.getTitle() == null ? null : webView.getTitle().trim())) {
                    if (orientation == 0) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (orientation == 1) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }
            }
        }

        public void startObserver() {
            // Watches only the exact auto-rotate setting URI, not its descendants.
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                    false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: clear pending voice-dismiss tasks and drop the handler, cancel the token
        // timer, drop the WebView reference so later callbacks skip it, remove the status view,
        // then release voice resources.
        hideSoftKeyboard(getCurrentFocus());
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (collegeTokenTimer != null) {
            collegeTokenTimer.cancel();
            collegeTokenTimer = null;
        }
        webView = null;
        if (statusBarView != null) {
            StatusBarUtils.getInstance().removeStatusViewWithDrawable(CommonWebActivity.this, statusBarView);
        }
        try {
            VoiceTransformUtils.getInstance().destory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With microphone permission, shows the voice input popup at once; otherwise asks for it
     * (request code 2) and shows it after grant if PermissionHelper reports audio usable.
     */
    private void doRecord() {
        if (PermissionUtils.checkPermission(CommonWebActivity.this, Manifest.permission.RECORD_AUDIO)) {
            voiceInputPop = VoiceTransformUtils.getInstance().showVoiceInputPop(this, getCurrentFocus(), new VoiceTransformUtils.VoiceInputListener() {
                @Override
                public void onAutoStopInput() {
                    stopVoiceInput();
                    VoiceTransformUtils.getInstance().stop();
                    if (null != llAudioInput) {
                        llAudioInput.autoStopInput();
                        llAudioInput.setRecording(false);
                    }
                }
            }, true);
            // Cleared before each session, so stopVoiceInput can tell whether this session
            // recognised anything.
            lastRawText = "";
            transformVoice();
        } else {
            PermissionUtils.requestPermissions(CommonWebActivity.this, 2, new String[]{Manifest.permission.RECORD_AUDIO},
                    new PermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            if (PermissionHelper.isAudioEnable()) {
                                voiceInputPop = VoiceTransformUtils.getInstance().showVoiceInputPop(CommonWebActivity.this, getCurrentFocus(), new VoiceTransformUtils.VoiceInputListener() {
                                    @Override
                                    public void onAutoStopInput() {
                                        stopVoiceInput();
                                        VoiceTransformUtils.getInstance().stop();
                                        if (null != llAudioInput) {
                                            llAudioInput.autoStopInput();
                                            llAudioInput.setRecording(false);
                                        }
                                    }
                                }, true);
                                lastRawText = "";
                                transformVoice();
                            } else {
                                PermissionDialog.showPermissionManagerDialog(CommonWebActivity.this, "录音或麦克风");
                            }
                        }

                        @Override
                        public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                            Toast.makeText(CommonWebActivity.this, "获取录音或麦克风权限失败", Toast.LENGTH_SHORT).show();
                            if (alwaysDenied) {
                                PermissionDialog.showPermissionManagerDialog(CommonWebActivity.this, "录音或麦克风");
                            } else {
                                new AlertDialog.Builder(CommonWebActivity.this)
                                        .setTitle("温馨提示")
                                        .setMessage("我们需要录音权限才能正常使用该功能")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                PermissionUtils.requestPermissionsAgain(CommonWebActivity.this, deniedPermissions, 2);
                                            }
                                        }).show();
                            }
                        }
                    });
        }
    }

    /**
     * Runs the delayed popup dismissal; its queue is cleared when a result reaches the page and in
     * onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Last non-empty raw text in the current voice session; empty means nothing was recognised
     * yet.
     */
    private String lastRawText = "";

    /** The recognised text goes to the page's voiceTransformReturn(rawText, resultText). */
    private void transformVoice() {
        // Each callback takes the last entry of the result list as the text to send. For example,
        // ["hi", "hi there"] sends "hi there". An empty or missing list sends nothing and leaves
        // the popup open.
        VoiceTransformUtils.getInstance().startVoiceTransform(new VoiceTransformUtils.VoiceTransformCallBack() {
            @Override
            public void onVoiceTransformReturn(VoiceResult voiceResult) {
                if (!TextUtils.isEmpty(voiceResult.getRawText())) {
                    lastRawText = voiceResult.getRawText();
                }
                String resultText = "";
                if (voiceResult.getResultText() != null && voiceResult.getResultText().size() > 0) {
                    resultText = voiceResult.getResultText().get(voiceResult.getResultText().size() - 1);
                }
                if (webView != null && !TextUtils.isEmpty(resultText)) {
                    // The popup closes on a result only if the user is no longer recording.
                    if (voiceInputPop != null && voiceInputPop.isShowing() && !llAudioInput.isRecording()) {
                        voiceInputPop.dismiss();
                    }
                    // A delivered result cancels any pending delayed dismissal.
                    handler.removeCallbacksAndMessages(null);
                    webView.loadUrl("javascript:voiceTransformReturn(" + JSONObject.quote(voiceResult.getRawText()) + ", " + JSONObject.quote(resultText) + ")");
                }
            }
        });
    }

    private void stopVoiceInput() {
        // After 3000 ms, closes the popup only if recording has stopped and nothing was
        // recognised, so a visible result stays on screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != voiceInputPop && voiceInputPop.isShowing()) {
                    if (!llAudioInput.isRecording() && TextUtils.isEmpty(lastRawText)) {
                        voiceInputPop.dismiss();
                    }
                }
            }
        }, 3000);
    }

    private void doOpenCamera() {
        // Asks for camera and storage permissions with request code 1; after grant, also checks
        // that the camera can be used and that storage permission is held.
        PermissionUtils.requestPermissions(CommonWebActivity.this, 1,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (PermissionHelper.isCameraEnable() && PermissionUtils.checkPermission(CommonWebActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            File savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile(), Constants.App_Directory);
                            if (!savePath.exists()) {
                                savePath.mkdirs();
                            }
                            // The file name is the current time in milliseconds plus ".jpg", under
                            // the app folder in public Pictures. mFilePath is set before the
                            // camera starts so onActivityResult can find the file.
                            String name = System.currentTimeMillis() + ".jpg";
                            mFilePath = savePath.getAbsolutePath() + File.separator + name;
                            // Android N and later hand the camera a content Uri (see
                            // takePhotoBiggerThan7); older versions pass a file Uri directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                takePhotoBiggerThan7(new File(mFilePath).getAbsolutePath());
                            } else {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
                                startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                            }
                        } else {
                            PermissionDialog.showPermissionManagerDialog(CommonWebActivity.this, "相机");
                        }
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                        Toast.makeText(CommonWebActivity.this, "获取相机权限失败", Toast.LENGTH_SHORT).show();
                        if (alwaysDenied) {
                            PermissionDialog.showPermissionManagerDialog(CommonWebActivity.this, "相机");
                        } else {
                            new AlertDialog.Builder(CommonWebActivity.this)
                                    .setTitle("温馨提示")
                                    .setMessage("我们需要相机权限才能正常使用该功能")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            PermissionUtils.requestPermissionsAgain(CommonWebActivity.this, deniedPermissions, 1);
                                        }
                                    }).show();
                        }
                    }
                });
    }

    private void takePhotoBiggerThan7(String path) {
        try {
            // From Android 11 an app may not name a MediaStore entry's file (_data), so the camera
            // writes the photo to the file through the app's FileProvider.
            Uri uri = IOUtils.getUriForFile(this, new File(path));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Read and write grants let the camera app write through the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // If no Uri could be made, the camera starts without an output target, and the result
            // still uses mFilePath.
            if (uri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            }
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startVoiceTransform() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doRecord();
            }
        });
    }

    @Override
    public void stopVoiceTransform() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    VoiceTransformUtils.getInstance().stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public String getUserInfoWithBarCode() {
        LoginBean loginBean = LoginUtils.getLoginBean(mActivity);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", loginBean.getUserId());
            jsonObject.put("userName", loginBean.getUserName());
            jsonObject.put("userCode", loginBean.getLoginId());
            // Shop fields are added only when a shop is stored.
            ShopBean shopBean = ShopManager.getInstance().getShopInfo(mActivity);
            if (null != shopBean) {
                jsonObject.put("salePlaceId", shopBean.getShopCode());
                jsonObject.put("salePlaceName", shopBean.getShopName());
            }
            jsonObject.put("machineId", id);
            // An id containing "_" adds matnr "pc"; for example, "X1_2" adds it and "X12" does
            // not.
            if(!TextUtils.isEmpty(id) && id.contains("_")){
                jsonObject.put("matnr","pc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String tmpData = jsonObject.toString();
        try {
            tmpData = AESUtils.encryptAES(tmpData, "PLACEHOLDER_KEY0", "PLACEHOLDER_IV00");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpData;
    }


    @Override
    public String getUserInfoWithQROrBarCode() {
        LoginBean loginBean = LoginUtils.getLoginBean(mActivity);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", loginBean.getUserId());
            jsonObject.put("userName", loginBean.getUserName());
            jsonObject.put("userCode", loginBean.getLoginId());
            jsonObject.put("report_type","0");
            ShopBean shopBean = ShopManager.getInstance().getShopInfo(mActivity);
            if (null != shopBean) {
                jsonObject.put("salePlaceId", shopBean.getShopCode());
                jsonObject.put("salePlaceName", shopBean.getShopName());
            }
            jsonObject.put("machineId", id);
            if(!TextUtils.isEmpty(id) && id.contains("_")){
                jsonObject.put("matnr","pc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String tmpData = jsonObject.toString();
        try {
            tmpData = AESUtils.encryptAES(tmpData, "PLACEHOLDER_KEY0", "PLACEHOLDER_IV00");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpData;
    }

    @Override
    public String getExtentProtectQRInfo() {
        return id;
    }

    @Override
    public void startPoiMap(final String province, final String city) {
        PermissionUtils.requestPermissions(this, 1008, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(CommonWebActivity.this, MapPlaceChooseActivity.class);
                                intent.putExtra("province", province);
                                intent.putExtra("city", city);
                                startActivityForResult(intent, REQUEST_CODE_TAKE_Select_Location);
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {

                    }
                });

    }

    @Override
    public void showOrHiddenNavBar(boolean isShow) {
        runOnUiThread(() -> {
            int uiFlags = 0;
            if (isShow) {
                uiFlags = View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        });
    }

    @Override
    public void showOrHiddenTitleBar(boolean isHiddenBar) {
        // Set on the calling thread before the UI update, so title logic running later already
        // sees the new state.
        isHiddenTitleBar = isHiddenBar;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isHiddenBar) {
                    // has_header follows the page's choice, so setTitle shows or keeps hiding the
                    // bar accordingly.
                    has_header = false;
                    llTitleBar.setVisibility(View.GONE);
                } else {
                    has_header = true;
                    llTitleBar.setVisibility(View.VISIBLE);
                    if (hiddenBack) {
                        llBack.setVisibility(View.GONE);
                    } else {
                        llBack.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void changeStatusColor(String color) {
        runOnUiThread(() -> {
            try {
                getWindow().setStatusBarColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    public void changeStatusContentColor(boolean isDark){
        // isDark is passed to the status-bar helper to switch status icon and text colour.
        runOnUiThread(() -> AppStatusBarUtils.getInstance().setStatusTextColor(isDark,this));
    }

    @Override
    public void pushYBHX(String json) {
        runOnUiThread(() -> webView.loadUrl("https://portal.example/family/v1/family_new/index.html?redirect=writeOff&from=third"));
    }

    @Override
    public void goBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void pushFromYBHXToThird(String json) {
        try {
            Log.i("pushFromYBHXToThird", "params = " + json);
            JSONObject jsonObject = new JSONObject(json);
            String url = "https://service.example" +  String.format("/#/serviceRetail/confirmOrder?from=retail&machineNo=%s&materialNo=%s"
                    +"&materialType=%s&phone=%s&name=%s",jsonObject.has("machineNo") ? Uri.encode(jsonObject.getString("machineNo")):""
                    ,jsonObject.has("materialNo") ? Uri.encode(jsonObject.getString("materialNo")):""
                    ,jsonObject.has("materialType") ? Uri.encode(jsonObject.getString("materialType")): ""
                    ,jsonObject.has("phone") ? Uri.encode(jsonObject.getString("phone")):""
                    ,jsonObject.has("name") ? Uri.encode(jsonObject.getString("name")):"");
            runOnUiThread(() -> webView.loadUrl(url));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


    /*
     * -----跳转分销平台-----
     */
    @Override
    public void jumpDistribution(final String type, final String path, final String params) {
        // Checks in order: network first, then that type and path are both present, then the
        // special training path versus general routing.
        if (!NetUtils.isConnected(this)) {
            ToastUtils.getInstance().showShort(this,R.string.make_price_tag_no_net_tip);
            return;
        }
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(type)) {
            ToastUtils.getInstance().showShort(this, R.string.upcoming_online);
            return;
        }
        if (!TextUtils.isEmpty(path) && path.equals("http://training.example/newretail/index")){ // 进入零售学院
            // The college presenter is created once and reused for later requests.
            if (collegePresenterImp == null) {
                collegePresenterImp = new GetRetailCollegePresenterImp(this);
            }
            collegePresenterImp.getLoginUrl();
        } else {
            // Any other path goes to ExecuteRouter with this activity, the root view and the
            // page's type, path and params.
            new ExecuteRouter.Build()
                    .setContext(this)
                    .setView(rootView)
                    .setType(type)
                    .setPath(path)
                    .setParams(params)
                    .build()
                    .execute();
        }
    }

    @Override
    public void lookFiles(String fileUrl,String fileName) {
        if (!TextUtils.isEmpty(fileUrl)) {
            if (fileUrl.toLowerCase(Locale.ROOT).endsWith(".pdf")){
                Postcard postcard = ARouter.getInstance().build("/work/pdfReader");
                postcard.withString("fileUrl", fileUrl);
                postcard.withString("fileName",fileName);
                postcard.navigation();
            } else {
                Postcard postcard = ARouter.getInstance().build("/work/documentReader");
                postcard.withString("fileUrl", fileUrl);
                postcard.withString("fileName",fileName);
                postcard.navigation();
            }
        }
    }

    @Override
    public void takePhoto4Review(String salePlaceData) {
        Bundle bundle = new Bundle();
        bundle.putString("params", salePlaceData);
        jumpActivityForResult(TakePhotoReviewActivity.class, bundle, REQUEST_CODE_TAKE_REVIEW);
    }

    @Override
    public void checkToken() {
        if (checkTokenPresenter == null) {
            checkTokenPresenter = new CheckTokenPresenterImp(this);
        }
        checkTokenPresenter.checkToken();
    }

    public String getSecondUrl() {
        return secondUrl;
    }

    /**
     * Saves to the public Downloads folder under a file name guessed from the URL and MIME type,
     * with a notification that stays visible after completion; if the download service is
     * unavailable, nothing is queued.
     */
    private void startDownload(String url,String mineType) {
        String fileName = URLUtil.guessFileName(url, mineType, null);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        request.setDescription("正在下载...");

        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm != null) {
            dm.enqueue(request);
            Toast.makeText(this, "开始下载: " + fileName, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void share() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    /**
     * Gives presenters this activity as their Context.
     */
    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void fail(String msg) {

    }

    @Override
    public void loginUrlResult(LoginUrlBean bean) {

    }
}
