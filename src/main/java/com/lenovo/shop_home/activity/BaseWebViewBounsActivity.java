/*
 * Hosts one WebView for bonus pages with JavaScript and file access enabled, keeps every link
 * inside that view, and maps the target query of each started page to a title key passed to
 * setAndroidTitle. Methods marked @JavascriptInterface become callable from page script once an
 * object is injected through addJavaScript, while loadUrl and loadWebView drive navigation from
 * Java. The back key walks page history before leaving the activity.
 */
package com.lenovo.shop_home.activity;

import com.lenovo.shop_home.R;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebViewBounsActivity extends Activity implements View.OnClickListener {
    private WebView base_webview_bouns;//网页
    public String myuserId = "";
    private LinearLayout back;
    private String sendBonusCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom-view flag is turned on while the title and home icon are hidden, leaving the
        // bar to a custom view.
        ActionBar actionBar = this.getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        setContentView(R.layout.activity_base_webview_bouns);
        // Both views must be found before initView, which configures them and attaches the click
        // listener.
        base_webview_bouns = (WebView) findViewById(R.id.base_webview_bouns);
        back = (LinearLayout) findViewById(R.id.back);
        initView();
    }

    private void initView() {
        //设置WebView属性，能够执行Javascript脚本
        base_webview_bouns.getSettings().setJavaScriptEnabled(true);
        //设置可以访问文件
        base_webview_bouns.getSettings().setAllowFileAccess(true);
        base_webview_bouns.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        back.setOnClickListener(this);
        // Each requested link is loaded into this same WebView; returning true tells WebView the
        // host has handled the URL itself.
        base_webview_bouns.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The first matching fragment wins, checked in the order send, receive, created; a
                // URL containing target=receive gives receive, and one with none of them gives
                // bouns_index.
                Log.i("tag", "~~~!!~~~" + url);
                if (url.contains("target=send")) {
                    setAndroidTitle("send");
                } else if (url.contains("target=receive")) {
                    setAndroidTitle("receive");
                } else if (url.contains("target=created")) {
                    setAndroidTitle("created");
                } else {
                    setAndroidTitle("bouns_index");
                }
                super.onPageStarted(view, url, favicon);
            }
        });
        base_webview_bouns.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent returns early, so the superclass is not called for it.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                String type = data.getExtras().getString("type", "");
                String recvId = data.getExtras().getString("recvId", "");
                String recvNameEn = data.getExtras().getString("recvNameEn", "");
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Calls from page script arrive on a WebView background thread, so any view work has to be
     * posted through runOnUiThread.
     */
    @JavascriptInterface
    public void setAndroidTitle(String target) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void clickOnAndroid(final String state) {
    }

    public void loadWebView(String url) {
        base_webview_bouns.loadUrl(url);
    }

    public void addJavaScript(Context context, String target) {
        //将context以target为名注入网页，供网页调用使用
        base_webview_bouns.addJavascriptInterface(context, target);
    }

    public void loadUrl(String url) {
        base_webview_bouns.loadUrl(url);
    }

    @JavascriptInterface
    public void savemsg(String success) {
        // The argument is URL-decoded before parsing, so percent-encoded JSON from the page is
        // accepted; malformed JSON is caught and printed instead of throwing back into the page.
        try {
            new JSONObject(URLDecoder.decode(success)).optBoolean("success");
            Log.i("tag", "网页汇点成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first and lets the activity handle the key only when no
        // earlier page exists.
        if (keyCode == KeyEvent.KEYCODE_BACK && base_webview_bouns.canGoBack()) {
            base_webview_bouns.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void afreshIndex() {
    }

    @Override
    public void setTitle(int titleId) {
    }
}
