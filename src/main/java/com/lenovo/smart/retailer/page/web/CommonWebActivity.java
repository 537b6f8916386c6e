/*
 * Hosts a web page in a WebView and acts as its native side. The page is loaded from the launching
 * intent's "param" bundle, and the page calls the CommonWebView methods to set titles,
 * orientation, watermark, filter buttons, location, photo capture, scanning and voice input.
 * Results go back to the page by loading "javascript:" URLs that call page functions such as
 * photoReturn, scanSnLn, locationReturn and voiceTransformReturn. Shared state ties the flows
 * together: url and webHeader are kept for reloads after a push event, startTitle and isClose
 * steer the back key, and the "pushOut" tag switches on the title-bar styling, watermark and
 * rotation handling. loadData relies on the views that viewManipulation assigns.
 */
package com.lenovo.smart.retailer.page.web;

import android.Manifest;
import android.app.AlertDialog;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.lenovo.baiducore.LocateCallBack;
import com.lenovo.baiducore.LocationService;
import com.lenovo.basecore.utils.StatusBarUtils;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.retailer.home.app.new_page.web.CommonWebManager;
import com.lenovo.retailer.home.app.new_page.web.bean.ImageScanBean;
import com.lenovo.scan.common.QrUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.scan.ScanActivity;
import com.lenovo.smart.retailer.page.web.bean.MessageEvent;
import com.lenovo.smart.retailer.page.web.view.CommonWebView;
import com.lenovo.smart.retailer.share.ShareBean;
import com.lenovo.smart.retailer.utils.ImageSaveUtils;
import com.lenovo.smart.retailer.utils.ImgUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.SoftKeyBoardListener;
import com.lenovo.smart.retailer.utils.WaterMarkText;
import com.lenovo.smart.retailer.utils.dialog.BottomDialog;
import com.lenovo.smart.retailer.utils.permission.PermissionDialog;
import com.lenovo.smart.retailer.utils.permission.PermissionHelper;
import com.lenovo.smart.retailer.utils.permission.PermissionUtils;
import com.lenovo.smart.retailer.view.AudioInputLinearLayout;
import com.lenovo.smart.retailer.voicetransform.VoiceTransformUtils;
import com.lenovo.smart.retailer.webview.WebSetting;
import com.belnevex.voice.bean.VoiceResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonWebActivity extends BaseBarActivity implements CommonWebView, View.OnLongClickListener {

    /**
     * Set to null in onDestroy, so the page and voice callbacks check it before loading script.
     */
    protected WebView webView;
    /**
     * Written by enableDisable on every page title update; when true, back() finishes instead of
     * stepping back through web history.
     */
    private boolean isClose = false;
    /**
     * Comes from the intent and never changes; when true, back() never uses web history.
     */
    private boolean closeAll = false;
    private String backMark;
    private String mTitle;
    /**
     * Page-reported titles reach the title bar only when this is true and no fixed title came with
     * the intent.
     */
    private boolean has_header;
    private String id;
    private String tag;
    private String fromTag;
    private WaterMarkText tvBg;
    private WaterMarkText tvBg_1;
    private boolean canShare;
    /**
     * Extra HTTP headers that only reloadUrl() sends; other loads such as reloadUrl(String,
     * String) go out without them.
     */
    private Map<String, String> webHeader;
    /**
     * The first title applied. back() restores it after going back, and enableDisable compares
     * incoming titles against it.
     */
    private String startTitle = null;
    /**
     * One-shot flag. The first back press that finds no usable history loads the medal index page
     * and clears it.
     */
    private boolean medalHome = false;
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private final int REQUEST_CODE_TAKE_PICTURE = 12121;
    /**
     * Target file for the camera. It is set in doOpenCamera before the capture starts and read in
     * onActivityResult for compression.
     */
    private String mFilePath = "";
    private RotationObserver mRRotationObserver;
    private View statusBarView;
    private AudioInputLinearLayout llAudioInput;
    private PopupWindow voiceInputPop;
    /**
     * Page address. MessageEvent can replace it, and onResume reloads it when isClickPush is set.
     */
    String url = "";
    /**
     * Set by a push event and cleared after the reload that onResume performs.
     */
    boolean isClickPush = false;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_common_web, null);
    }

    @Override
    protected void viewManipulation() {
        // Hidden by default; setTitle shows the bar only when it gets a non-empty title.
        llTitleBar.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.wb_common_function);
        tvBg = (WaterMarkText) findViewById(R.id.tv_comment_webView_bg);
        tvBg_1 = (WaterMarkText) findViewById(R.id.tv_comment_webView_bg_2);
        // Settings are applied here, before loadData issues the first load.
        WebSetting.getInstance().setWebViewSetting(webView.getSettings());
        // The no-argument Handler binds to the looper of the thread that runs viewManipulation,
        // and onChange is delivered on that thread.
        mRRotationObserver = new RotationObserver(new Handler());
        // Long presses are routed to onLongClick, which offers to save an image or read a QR code.
        webView.setOnLongClickListener(this);
        llAudioInput = (AudioInputLinearLayout) find(R.id.ll_audio_input);
    }

    @Override
    protected void loadData() {
        // All launch options travel in the "param" bundle. Without it url stays "", and reloadUrl
        // loads nothing.
        Bundle param = getIntent().getBundleExtra("param");
        webHeader = new HashMap<>();
        isClickPush = false;
        if (param != null) {
            String productPnId = param.getString("productPnId");
            medalHome = param.getBoolean("medalHome", false);
            // productPnId wins over "url". The detail page address is the server base for
            // "html/detail.html" followed by "&productPnId=" and the id, e.g. id X1 appends
            // "&productPnId=X1".
            if (!TextUtils.isEmpty(productPnId)) {
                url = Constants.getWebServer(this, "html/detail.html") + "&productPnId=" + productPnId;
            } else {
                url = param.getString("url");
            }

            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                url = "http://" + url;
            }
            mTitle = param.getString("title");
            backMark = param.getString("back_mark");
            has_header = param.getBoolean("has_header");
            id = param.getString("id");
            canShare = param.getBoolean("canShare", false);
            closeAll = param.getBoolean("closeAll", false);
            tag = param.getString("tag", "");
            fromTag = param.getString("fromTag");
            // The "pushOut" tag gives the title bar its own drawable, goes full screen and adds a
            // status-bar view with the same drawable. That view is kept in statusBarView so
            // setPushoutOrientation and onDestroy can remove it.
            if (!TextUtils.isEmpty(tag) && tag.equals("pushOut")) {
                llTitleBar.setBackground(getResources().getDrawable(R.drawable.view_pushout_title));
                StatusBarUtils.getInstance().fullScreen(this);
                statusBarView = StatusBarUtils.getInstance().addStatusViewWithDrawable(this, getResources().getDrawable(R.drawable.view_pushout_title));
            }
            // The share icon shows only when canShare is set. setTitle or setFilterButton may
            // later reuse ivRight with a different icon.
            if (canShare) {
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.share_to));
            } else {
                ivRight.setVisibility(View.GONE);
            }
            // A fixed title from the intent is applied now. Because mTitle is then non-empty,
            // later setTitle(String) calls from the page leave the bar alone.
            if (!TextUtils.isEmpty(mTitle)) {
                setTitle(mTitle, backMark);
            }
        }
        // For the "work_patrol_shop" source, the voice engine is started and stopped once right
        // away inside a try, so an engine failure does not stop the page loading. Then the audio
        // input bar is tied to the soft keyboard.
        if (!TextUtils.isEmpty(fromTag) && fromTag.equals("work_patrol_shop")) {
            // 启动后立即停止语音转写
            try {
                VoiceTransformUtils.getInstance().startVoiceTransform(null);
                VoiceTransformUtils.getInstance().stop();
            } catch (Exception ignore) {
            }
            // The audio bar is visible only while the soft keyboard is open.
            SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    llAudioInput.setVisibility(View.VISIBLE);
                }

                @Override
                public void keyBoardHide(int height) {
                    llAudioInput.setVisibility(View.GONE);
                }
            });
            llAudioInput.setAudioRecordListener(new AudioInputLinearLayout.AudioRecordListener() {
                @Override
                public void startRecord() {
                    doRecord();
                }

                @Override
                public void endRecord() {
                    // This queues the delayed silent-session close before the engine stops. If the
                    // listening popup is still up, it is swapped for a popup with no listener and
                    // false as its last argument.
                    stopVoiceInput();
                    VoiceTransformUtils.getInstance().stop();
                    //延时关闭，显示结果(短语音)
                    if (voiceInputPop != null && voiceInputPop.isShowing()) {
                        voiceInputPop.dismiss();
                        voiceInputPop = VoiceTransformUtils.getInstance().showVoiceInputPop(CommonWebActivity.this, getCurrentFocus(), null, false);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(fromTag) && fromTag.equals("work_lenovo_care")) {
            // For the "work_lenovo_care" source, the initial request carries the header channel:
            // pos.
            webHeader.put("channel", "pos");
        }
        // The load comes last so that webHeader is complete when it is sent.
        reloadUrl();
    }

    private void reloadUrl() {
        // An empty url means nothing loads. It is called from loadData and from onResume after a
        // push.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url, webHeader);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the "pushOut" mode reacts. The page is told "1" for portrait and "2" for landscape,
        // the opposite of the type that setScreenOrientation receives, where 1 means landscape.
        if ("pushOut".equals(tag)) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏
                setPushoutOrientation(Configuration.ORIENTATION_PORTRAIT);
                webView.loadUrl("javascript:setH5ScreenOrientation(\"1\")");
            } else {
                // 横屏
                setPushoutOrientation(Configuration.ORIENTATION_LANDSCAPE);
                webView.loadUrl("javascript:setH5ScreenOrientation(\"2\")");
            }
        }
    }

    /**
     * 横竖屏切换
     */
    public void setPushoutOrientation(int orientation) {
        // In portrait the title bar shows, the status view is re-added if landscape removed it,
        // and the layout extends behind bars that stay visible. In landscape the title bar and
        // status view go away, and both the navigation and status bars are hidden.
        int option = 0;
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            llTitleBar.setVisibility(View.VISIBLE);
            if (statusBarView == null) {
                statusBarView = StatusBarUtils.getInstance().addStatusViewWithDrawable(this, getResources().getDrawable(R.drawable.view_pushout_title));
            }
            option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            llTitleBar.setVisibility(View.GONE);
            StatusBarUtils.getInstance().removeStatusViewWithDrawable(this, statusBarView);
            statusBarView = null;
            option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // From KITKAT on, IMMERSIVE is added to either flag set; older versions get LOW_PROFILE
        // instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            option |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        } else {
            option |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        // Any exception from setting the flags is swallowed, so the orientation simply stays
        // unstyled.
        try {
            getWindow().getDecorView().setSystemUiVisibility(option);
        } catch (Exception e) {

        }
    }

    private void setTitle(String title, String backMark) {
        // The first call fixes startTitle even when title is an empty string. Only a null title
        // leaves it unset for a later call.
        if (startTitle == null) {
            startTitle = title;
        }
        // 管理标题
        if (!TextUtils.isEmpty(title)) {
            llTitleBar.setVisibility(View.VISIBLE);
            llBack.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(backMark)) {
                tvLeftTxt.setText(backMark);
                tvLeftTxt.setOnClickListener(this);
            }
            setBTitle(title);
            // The two history-page titles turn the right icon into a filter icon that calls the
            // page's search() function, posted onto the WebView's queue.
            if (title.equals(getResources().getString(R.string.visitors_history))
                    || title.equals(getResources().getString(R.string.report_history))) {
                ivRight.setImageResource(R.drawable.icon_achievement_filter);
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
        } else {
            // An empty title hides the whole bar.
            llTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_search:
                if (canShare) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setShareTitle(tvTitle.getText().toString());
                    shareBean.setShareUrl(webView.getUrl());
                    shareBean.setShareText(tvTitle.getText().toString());
                    shareBean.setShareContentType("ad");
                }
                break;
            // The left area goes through back(), which honours web history. The close label below
            // finishes right away, whatever the history.
            case R.id.ll_main_left: // 左上角返回
                back();
                break;
            case R.id.tv_main_left_txt_close:
                this.finish();
                break;
        }
    }

    /**
     * The order matters here. Web history is used first unless isClose or closeAll blocks it. Next
     * comes the one-shot medal page, then finish. For example, with startTitle "A" and the page
     * reporting "B" while history exists, isClose is false, so back goes back and the bar shows
     * "A" again.
     */
    private void back() {
        if (this.webView != null && webView.canGoBack() && !isClose && !closeAll) {
            webView.goBack();
            setBTitle(startTitle);
        } else if (medalHome) {
            this.webView.loadUrl(Constants.getWebServer(this, "medal/index.html"));
            medalHome = false;
        } else {
            finish();
        }
    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void share() {

    }


    @Override
    public void close() {
        finish();
    }

    /**
     * The page may call this off the UI thread, so the work is posted. enableDisable runs on every
     * call; the bar changes only under the has_header rule.
     */
    @Override
    public void setTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                enableDisable(title);
                if (has_header && TextUtils.isEmpty(mTitle)) {
                    setTitle(title, backMark);
                }
            }
        });
    }

    @Override
    public void reloadUrl(final String url, final String filename) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    setBTitle(filename);
                    webView.loadUrl(url);
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void onWebFinished() {

    }

    /**
     * 控制文档的屏幕方向，参数值同activity的方向值一样
     *
     * @param type 1 为横屏，否则为竖屏
     */
    @Override
    public void setScreenOrientation(int type) {
        // Landscape is compared against the requested orientation, but portrait against the
        // current configuration. The title bar is hidden in landscape and shown in portrait.
        if (type == 1 && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            llTitleBar.setVisibility(View.GONE);
        } else if (type != 1 && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            llTitleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void lookViews(final boolean isShow, final int isTop, final String viewsCount) {
        runOnUiThread(new Thread() {
            @Override
            public void run() {
                if (isShow) {
                    View headView = View.inflate(getApplicationContext(), R.layout.header_views_count, null);
                    ImageView ivView = (ImageView) headView.findViewById(R.id.iv_header_news_views_eye);
                    TextView tvCount = (TextView) headView.findViewById(R.id.tv_header_news_views_count);
                    flRight.removeAllViews();
                    flRight.addView(headView);
                    flRight.setVisibility(View.VISIBLE);
                    if (isTop == 0) {//未置顶
                        ivView.setImageResource(R.drawable.home_shape02_views);
                        tvCount.setTextColor(getResources().getColor(R.color.base_grey));
                    } else {
                        ivView.setImageResource(R.drawable.home_news_top_blue);
                        tvCount.setTextColor(getResources().getColor(R.color.header_view_count));
                    }
                    tvCount.setText(viewsCount);
                } else {
                    flRight.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void webCallScan() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needBack", true);
        // The scan result comes back in onActivityResult under request code 0x22 and goes on to
        // the page's scanSnLn.
        jumpActivityForResult(ScanActivity.class, bundle, 0x22);
    }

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

    @Override
    public void onWXShareError(Platform platform, int i, Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CommonWebActivity.this, getString(R.string.share_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示水印
     */
    @Override
    public void showWaterMark(final String tag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the "pushOut" tag acts. Both watermark layers show the stored username, and
                // their touch listeners return false so touches pass through to the page.
                if ("pushOut".equals(tag)) {
                    tvBg.setText(PreferencesUtils.getStringValue("username", CommonWebActivity.this));
                    tvBg_1.setText(PreferencesUtils.getStringValue("username", CommonWebActivity.this));
                    tvBg.setVisibility(View.VISIBLE);
                    tvBg_1.setVisibility(View.VISIBLE);
                    tvBg.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return false;
                        }
                    });
                    tvBg_1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return false;
                        }
                    });
                    // If the auto-rotate setting cannot be read, autoRotate stays 0 and the
                    // orientation is left unchanged.
                    int autoRotate = 0;
                    try {
                        autoRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    }

                    // 开启自动旋转时跟随传感器方向
                    if (autoRotate == 1) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }
            }
        });
    }

    @Override
    public void hideWaterMark(final String tag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding the watermark also locks the screen to portrait, undoing the sensor mode
                // that showWaterMark may have set.
                if ("pushOut".equals(tag)) {
                    tvBg.setVisibility(View.GONE);
                    tvBg_1.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                }
            }
        });
    }

    /**
     * 开始定位
     */
    @Override
    public void startLocate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each location fix calls locationReturn with longitude first, then latitude, both
                // as strings.
                LocationService.getInstance().startLocation(CommonWebActivity.this, new LocateCallBack() {
                    @Override
                    public void onLocationReturn(double longitude, double latitude) {
                        if (webView != null) {
                            webView.loadUrl("javascript:locationReturn(\"" + longitude + "\", \"" + latitude + "\")");
                        }
                    }
                });
            }
        });

    }

    /**
     * 停止定位
     */
    @Override
    public void stopLocate() {

    }


    /**
     * 拍照
     */
    @Override
    public void takePhoto() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the permission and camera flow runs here; the photo URL reaches the page
                // later through onActivityResult.
                doOpenCamera();
            }
        });
    }

    /**
     * 筛选按钮
     */
    @Override
    public void setFilterButton(final String params) {
        try {
            // Missing keys fall back to false or "" through the opt methods. Bad JSON is caught
            // below, so no button changes.
            JSONObject jsonObject = new JSONObject(params);
            final boolean isShowImage = jsonObject.optBoolean("isShowImage");
            final String filterImgUrl = jsonObject.optString("filterImgUrl");
            final boolean isShowText = jsonObject.optBoolean("isShowText");
            final String filterText = jsonObject.optString("filterText");
            final String callbackFunction = jsonObject.optString("callbackFunction");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isShowImage) {
                        ivRight.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(filterImgUrl)) {
                            ivRight.setImageResource(R.drawable.web_default_filter_icon);
                        } else {
                            // filterImgUrl is passed to setImageURI as a parsed Uri; an empty
                            // value uses the bundled default icon instead.
                            ivRight.setImageURI(Uri.parse(filterImgUrl));
                        }
                        ivRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (webView != null) {
                                    // Both the icon and the text run the same callbackFunction as
                                    // a script URL, so "filter()" loads "javascript:filter()".
                                    webView.loadUrl("javascript:" + callbackFunction);
                                }
                            }
                        });
                    } else {
                        ivRight.setVisibility(View.GONE);
                    }

                    if (isShowText) {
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
                    } else {
                        tvRight.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enableDisable(String title) {
        // isClose turns true when no start title exists yet, the title equals the start title, the
        // view is gone or there is no history. For example, with start title "Home", a reported
        // "Home" makes back finish even if history exists.
        if (startTitle == null || startTitle.equals(title) || webView == null || !webView.canGoBack()) {
            isClose = true;
        } else {
            isClose = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and handled by back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Only image hits whose URL ends in .jpg, .png, .gif, .jpeg or .bmp get the menu.
        // Returning false lets the WebView's own long-press handling go on.
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE && !TextUtils.isEmpty(hitTestResult.getExtra())) {
            String hitString = hitTestResult.getExtra();
            boolean isImg = hitString.endsWith(".jpg") || hitString.endsWith(".png") || hitString.endsWith(".gif") || hitString.endsWith(".jpeg") || hitString.endsWith(".bmp");
            if (isImg) {

                // The menu holds at most two entries: save at index 0 and QR scan at index 1.
                final List<ImageScanBean> mList = new ArrayList<>(2);
                ImageScanBean bean = new ImageScanBean();
                bean.setIndex(0);
                bean.setText("保存图片");
                bean.setValue(hitTestResult.getExtra());
                mList.add(bean);

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // The image is downloaded on a background thread, and the menu is built
                        // back on the UI thread.
                        final Bitmap bitmap = getBitmap(hitTestResult.getExtra());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bitmap != null) {
                                    //识别二维码
                                    String qrDecode = QrUtils.decodeBitmap(bitmap);
                                    // The scan entry is added only when decoding gives non-empty
                                    // text. Otherwise the menu shows just the save entry.
                                    if (!TextUtils.isEmpty(qrDecode)) {
                                        ImageScanBean scanBean = new ImageScanBean();
                                        scanBean.setIndex(1);
                                        scanBean.setText("识别图片二维码");
                                        scanBean.setValue(qrDecode);
                                        mList.add(scanBean);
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
                }).start();


            }
        }
        return false;
    }


    public static Bitmap getBitmap(String path) {
        // Opens the URL and decodes the stream. An IOException is logged and gives null, and
        // undecodable data also gives null from decodeStream.
        Bitmap bitmap = null;
        try {
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void showLongBottom(final List<ImageScanBean> mList) {
        BottomDialog.getInstance().showBottomDialog(this, mList, new BottomDialog.OnBottomDialogItemListener() {
            @Override
            public void onClicked(int index) {
                if (index == 0) {
                    ImageSaveUtils.saveImageToGallery(CommonWebActivity.this, mList.get(index).getValue());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mList.get(index).getValue());
                    bundle.putBoolean("has_header", true);
                    jumpActivity(CommonWebActivity.class, bundle);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rotation observer is registered here and unregistered in onPause, so it only listens
        // while the screen is in the foreground.
        mRRotationObserver.startObserver();
        UmengLog.onPageStart(this);

        // A push that arrived while the page was visible is applied here: url is reloaded with its
        // headers and the flag is cleared.
        if (isClickPush) {
            reloadUrl();
            isClickPush = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRRotationObserver.stopObserver();
        UmengLog.onPageEnd(this, fromTag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, but super always gets the call so other handlers
        // still see every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x22:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // JSONObject.quote makes the scan result a valid script string literal;
                        // for example, ab"c becomes "ab\"c".
                        webView.loadUrl("javascript:scanSnLn(" + JSONObject.quote(bundle.getString("result")) + ")");
                    } else {
                        ToastUtils.getInstance().showShort(this, R.string.qr_swip_fail);
                    }
                    break;
                case REQUEST_CODE_TAKE_PICTURE:
                    // The photo at mFilePath is compressed and uploaded. The "url" field of the
                    // JSON reply goes to photoReturn, or "" if that field is missing. A reply that
                    // is not JSON is logged, and the page is not called.
                    ImgUtils.getInstance().imgCompress(getApplicationContext(), mFilePath, new ImgUtils.CompressCallBack() {
                        @Override
                        public void onSuccess(File file) {
                            CommonWebManager.getInstance().saveUploadImage(getApplicationContext(), file, new CommonWebManager.BaseCallBack() {
                                @Override
                                public void result(String result) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String url = jsonObject.optString("url");
                                        if (webView != null) {
                                            webView.loadUrl("javascript:photoReturn(\"" + url + "\")");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });

                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard avoids registering twice if onStart runs again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(MessageEvent eventMessage) {
        // Only the new-output-order push type is handled. It stores the pushed url, tells the page
        // newOutputOrder(), and leaves the reload for the next onResume.
        switch (eventMessage.getType()) {
            case Constants.MADP.PUSH_TAG_NEW_OUTPUT_ORDER:
                url = (String) eventMessage.getMessage().obj;
                webView.loadUrl("javascript:" + "newOutputOrder()");
                isClickPush = true;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("CommonWebActivity", "web-ondestory");
        hideSoftKeyboard(getCurrentFocus());
        // Pending delayed popup closes are dropped before handler is nulled. The WebView data is
        // cleared before webView is nulled, and the callbacks above check for null.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView = null;
        if (statusBarView != null) {
            StatusBarUtils.getInstance().removeStatusViewWithDrawable(this, statusBarView);
        }
        try {
            // Releases the voice engine; any exception is logged so teardown can finish.
            VoiceTransformUtils.getInstance().destory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Watches the system auto-rotate setting. In "pushOut" mode, unless the trimmed page title is
     * "PUSHOUT", setting 0 locks portrait and 1 follows the sensor; other values change nothing.
     */
    private class RotationObserver extends ContentObserver {
        ContentResolver mResolver = getContentResolver();

        public RotationObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int autoRotate = 0;
            try {
                autoRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            if ("pushOut".equals(tag) && !"PUSHOUT".equals(webView.getTitle() == null ? null : webView.getTitle().trim())) {
                //锁屏
                if (autoRotate == 0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (autoRotate == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }

        /**
         * 开始监听
         */
        public void startObserver() {
            // With false for descendants, only the auto-rotate setting URI itself triggers
            // onChange.
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        /**
         * 停止监听
         */
        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    private void doOpenCamera() {
        // Camera permission uses request code 1. Even when it is granted, isCameraEnable must
        // pass; otherwise a settings dialog is shown.
        PermissionUtils.requestPermissions(this, 1, new String[]{Manifest.permission.CAMERA}, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (PermissionHelper.isCameraEnable()) {
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile(), Constants.App_Directory);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The photo path is public Pictures, then App_Directory, then the current
                    // milliseconds with ".jpg".
                    String filename = System.currentTimeMillis() + ".jpg";

                    mFilePath = file.getAbsolutePath() + File.separator + filename;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        takePhotoBiggerThan7(new File(mFilePath).getAbsolutePath());
                    } else {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
                        startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PICTURE);
                    }
                } else {
                    PermissionDialog.showPermissionManagerDialog(CommonWebActivity.this, "相机");
                }
            }

            @Override
            public void onPermissionDenied(final String[] deniedPermissions, boolean neverAskAgain) {
                Toast.makeText(CommonWebActivity.this, "获取相机权限失败", Toast.LENGTH_SHORT).show();
                // With "never ask again" set, only the settings dialog can help. Otherwise an
                // explanation dialog lets the user request the same permissions again with code 1.
                if (neverAskAgain) { // 勾选了不再询问
                    PermissionDialog.showPermissionManagerDialog(CommonWebActivity.this, "相机");
                } else {
                    new AlertDialog.Builder(CommonWebActivity.this)
                            .setTitle("温馨提示")
                            .setMessage("我们需要相机权限才能正常使用该功能")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.requestPermissionsAgain(CommonWebActivity.this, deniedPermissions, 1);
                                }
                            })
                            .show();
                }
            }
        });
    }

    private void takePhotoBiggerThan7(String mFilePath) {
        try {
            ContentValues contentValues = new ContentValues(1);
            // DATA points the new MediaStore row at mFilePath, so the camera writes the file that
            // onActivityResult later compresses. The grant flags let the camera app write to that
            // Uri.
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.Images.Media.DATA, mFilePath);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // If the insert returns null, the capture still starts but without EXTRA_OUTPUT. Any
            // exception is logged and no capture starts.
            if (uri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            }
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during activity construction. It only carries the delayed popup closes from
     * stopVoiceInput and is cleared on each voice result and in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * 开始语音转文字
     */
    @Override
    public void startVoiceTransform() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doRecord();
            }
        });
    }

    /**
     * 停止语音转文字
     */
    @Override
    public void stopVoiceTransform() {
        // Stops only the engine; the popup is left to the result handler or the delayed close.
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


    /**
     * Last non-empty raw text of the current voice session. It is reset when a session starts, and
     * stopVoiceInput closes the popup only while it is empty.
     */
    private String lastRawText = "";

    private void doRecord() {
        // Microphone permission uses request code 2. When granted, a listening popup opens with an
        // auto-stop listener, and then transcription starts.
        PermissionUtils.requestPermissions(this, 2, new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (PermissionHelper.isAudioEnable()) {
                    voiceInputPop = VoiceTransformUtils.getInstance().showVoiceInputPop(CommonWebActivity.this, getCurrentFocus(), new VoiceTransformUtils.VoiceInputListener() {
                        @Override
                        public void onAutoStopInput() {
                            // Auto-stop follows the same order as endRecord: queue the delayed
                            // close, stop the engine, then reset the audio bar's recording state.
                            stopVoiceInput();
                            VoiceTransformUtils.getInstance().stop();
                            if (llAudioInput != null) {
                                llAudioInput.autoStopInput();
                                llAudioInput.setRecording(false);
                            }
                        }
                    }, true);
                    lastRawText = "";
                    VoiceTransformUtils.getInstance().startVoiceTransform(new VoiceTransformUtils.VoiceTransformCallBack() {
                        @Override
                        public void onVoiceTransformReturn(VoiceResult voiceResult) {
                            if (!TextUtils.isEmpty(voiceResult.getRawText())) {
                                lastRawText = voiceResult.getRawText();
                            }
                            if (webView != null) {
                                String resultText = "";
                                // Only the last entry of the result list is used, so ["a", "ab"]
                                // sends "ab".
                                if (voiceResult.getResultText() != null && voiceResult.getResultText().size() > 0) {
                                    resultText = voiceResult.getResultText().get(voiceResult.getResultText().size() - 1);
                                }

                                if (!TextUtils.isEmpty(resultText)) {
                                    // The popup closes on a result only once the user has stopped
                                    // holding record. Any queued delayed close is cancelled
                                    // because text has now arrived.
                                    if (voiceInputPop != null && voiceInputPop.isShowing() && !llAudioInput.isRecording()) {
                                        voiceInputPop.dismiss();
                                    }
                                    handler.removeCallbacksAndMessages(null);
                                    // Both texts are quoted as string literals before being passed
                                    // to the page.
                                    webView.loadUrl("javascript:voiceTransformReturn(" + JSONObject.quote(voiceResult.getRawText()) + ", " + JSONObject.quote(resultText) + ")");
                                }

                            }
                        }
                    });
                } else {
                    PermissionDialog.showPermissionManagerDialog(CommonWebActivity.this, "录音或麦克风");
                }
            }

            @Override
            public void onPermissionDenied(final String[] deniedPermissions, boolean neverAskAgain) {
                Toast.makeText(CommonWebActivity.this, "获取录音或麦克风权限失败", Toast.LENGTH_SHORT).show();
                if (neverAskAgain) { // 勾选了不再询问
                    PermissionDialog.showPermissionManagerDialog(CommonWebActivity.this, "录音或麦克风");
                } else {
                    new AlertDialog.Builder(CommonWebActivity.this)
                            .setTitle("温馨提示")
                            .setMessage("我们需要录音权限才能正常使用该功能")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.requestPermissionsAgain(CommonWebActivity.this, deniedPermissions, 2);
                                }
                            })
                            .show();
                }
            }
        });
    }

    private void stopVoiceInput() {
        // After 3000 ms, this closes the popup only if it is still showing, recording has ended
        // and no raw text came in, so silent sessions close. Each call queues another runnable
        // until a result clears them.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (voiceInputPop != null && voiceInputPop.isShowing() && !llAudioInput.isRecording() && TextUtils.isEmpty(lastRawText)) {
                    voiceInputPop.dismiss();
                }
            }
        }, 3000);
    }
}
