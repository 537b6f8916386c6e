/*
 * Hosts a BridgeWebView screen. setWidget creates the presenter and configures the web view. It
 * loads the start URL built from the "extra1" intent extra, or the error page when canLoad is
 * false. It registers a receiver that closes the keyboard when system dialogs close, and three
 * bridge names that all route to this activity's handler(name, data, function). The back control
 * walks web history, but finishes when offline, on the error page or back at the start URL.
 * onDestroy destroys the web view and unregisters the receiver, so setWidget must have run first.
 */
package com.lenovo.productupload.posa;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lenovo.productupload.R;
import com.lenovo.productupload.common.base.BaseActivity;
import com.lenovo.productupload.constants.URLConstants;
import com.lenovo.productupload.jsbridge.BridgeWebView;
import com.lenovo.productupload.jsbridge.CallBackFunction;
import com.lenovo.productupload.jsbridge.MyBridgeHandler;
import com.lenovo.productupload.jsbridge.MyCallBackFunction;
import com.lenovo.productupload.posa.contract.JSBridgeContract;
import com.lenovo.productupload.posa.presenter.JSBridgePresenter;
import com.lenovo.productupload.utils.CommenUtils;
import com.lenovo.productupload.utils.JSBridgeUtil;
import com.lenovo.productupload.utils.ToastUtil;

/**
 * The activity is itself the MyBridgeHandler, so subclasses override handler and call super to
 * keep the refresh, keyboard and offline cases.
 */
public class JSBridgeActivity extends BaseActivity implements JSBridgeContract.View, MyBridgeHandler, MyCallBackFunction {

    @BindView(R.id.web_view)
    public BridgeWebView webView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_left)
    public View tvLeft;
    private JSBridgeContract.Presenter presenter;
    /**
     * Start URL passed to loadUrl; the android_refresh handler reloads it when BridgeWebView has
     * no failed URL recorded.
     */
    private String firstUrl;

    @Override
    protected int bindLayout() {
        return R.layout.activity_base_jsbridge;
    }

    @Override
    protected void setWidget() {
        setThemeColor(this, R.color.titleBarBG);
        tvLeft.setVisibility(View.VISIBLE);
        // The presenter must exist before the URL lookup two lines down; the web view returned by
        // initWebView is used from here on.
        presenter = new JSBridgePresenter(this);
        webView = JSBridgeUtil.initWebView(webView, this);
        loadUrl(presenter.getLoadURl(getIntentURl()));

        // Subclasses such as POSAActivity call super.setWidget() and then register more handlers
        // on the same configured web view.
        initHomeBroadCastReceiver();
        sendMsg();
        registerHandlers();
        callhandlers();
    }

    private void loadUrl(String url) {
        // firstUrl is recorded even when the error page is shown, so a later refresh with the
        // network back loads the intended page.
        firstUrl = url;
        if (canLoad) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(URLConstants.PAGE_ERROR);
        }
    }

    private void sendMsg() {
    }

    private void initHomeBroadCastReceiver() {
        //通过代码注册监听广播：
        receiverHome = new HomeKeyEventBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered here and unregistered in onDestroy; each call registers a new receiver
        // instance.
        registerReceiver(receiverHome, filter);
    }

    private HomeKeyEventBroadCastReceiver receiverHome;

    private void registerHandlers() {
        // All three names route to handler(name, data, function) below, which switches on the
        // name.
        webView.registerHandler("android_refresh", this);
        webView.registerHandler("android_openkeyboard", this);
        webView.registerHandler("android_noInternet", this);
    }

    private void callhandlers() {
    }

    @Override
    public String getIntentURl() {
        // Without an intent this returns an empty string; otherwise it returns the extra, which is
        // null if it was never set.
        if (getIntent() == null) {
            return "";
        }
        return getIntent().getStringExtra("extra1");
    }

    /**
     * 获取当前URL 处理末尾斜杠
     */
    public String getCurrentUrl() {
        String url = webView.getUrl();
        // Drops one trailing slash so it compares equal to the start URL, e.g. "a/b/" becomes
        // "a/b". An empty string is returned while the web view has no URL yet.
        if (url == null) {
            return "";
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    @OnClick(R.id.tv_left)
    public void onClick(View view) {
        backAction();
    }

    private void backAction() {
        closeKeyBoard();
        // Checked in order: offline or on the error page finishes; at the start URL (current URL
        // compared without its trailing slash) finishes; otherwise it goes back in history when
        // possible, else it finishes.
        if (!canLoad || getCurrentUrl().equals(URLConstants.PAGE_ERROR)) {
            finish();
        } else if (presenter.getLoadURl(getIntentURl()).equals(getCurrentUrl())) {
            finish();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else
            finish();
    }

    @Override
    public void finishActivity() {
        dismissLoading();
        finish();
    }

    private Dialog dialog;

    @Override
    public void showDialog() {
        // Yes dismisses the dialog, restores the screen background and finishes; no only dismisses
        // it and restores the background.
        View view = View.inflate(this, R.layout.login_binddialog, null);
        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommenUtils.setScreenBgBack(JSBridgeActivity.this);
                finish();
            }
        });
        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommenUtils.setScreenBgBack(JSBridgeActivity.this);
            }
        });
        // The listeners above read this field only when clicked, and by then it has been assigned
        // here.
        dialog = CommenUtils.showDialog(JSBridgeActivity.this, view);
    }

    @Override
    public JSBridgeContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(JSBridgeContract.Presenter presenter) {
    }

    /**
     * None of the cases here call function, so the page gets no reply from this class for these
     * names; names not listed are ignored.
     */
    @Override
    public void handler(String name, String data, CallBackFunction function) {
        // An exception from any case is caught and printed, so a bad bridge call does not end the
        // activity.
        try {
            switch (name) {
                case "android_refresh":
                    /**刷新*/
                    if (canLoad) {
                        // Reloads the last failed URL recorded on BridgeWebView if there is one,
                        // else the start URL; offline it only shows a toast.
                        if (TextUtils.isEmpty(BridgeWebView.failUrl)) {
                            webView.loadUrl(firstUrl);
                        } else {
                            webView.loadUrl(BridgeWebView.failUrl);
                        }
                    } else {
                        ToastUtil.showToast("请检查您的网络");
                    }
                    break;
                case "android_noInternet":
                    if (!canLoad) {
                        ToastUtil.showToast("请检查您的网络");
                    }
                    break;
                case "android_openkeyboard":
                    /**'弹出键盘'*/
                    Log.e("webview", "ANDROID_OPENKEYBOARD");
                    openKeyBoard();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openKeyBoard() {
        //强制显示键盘
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard for the web view when the page sends android_openkeyboard.
        inputManager.showSoftInput(webView, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void closeKeyBoard() {
        //隐藏键盘
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //输入法是默认打开的或弹出的
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }
    }

    @Override
    public void onCallBack(String name, String data) {
    }

    /**
     * Closes the keyboard whenever ACTION_CLOSE_SYSTEM_DIALOGS arrives, the only action its filter
     * admits.
     */
    class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                closeKeyBoard();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver expects the receiver registered in initHomeBroadCastReceiver, so this
        // relies on setWidget having run.
        if (webView != null) {
            webView.destroy();
        }
        unregisterReceiver(receiverHome);
    }
}
