package com.lenovo.smart.retailer.page.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.webview.WebSetting;

/**
 * Web page under the app's title bar. Opened from a customer's coupon list with "card_id" in the
 * "param" bundle, it shows that coupon's page; back steps through the page history first.
 */
public class NavigationBarWebActivity extends BaseBarActivity {

    private WebView webView;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_navigation_bar_web, null);
    }

    @Override
    protected void viewManipulation() {
        setBTitle(R.string.customer_coupon_detail);
        llBack.setVisibility(View.VISIBLE);
        webView = find(R.id.wv_navigation_bar_web);
        WebSetting.getInstance().setWebViewSetting(webView.getSettings());
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getBundleExtra("param");
        String cardId = bundle == null ? null : bundle.getString("card_id");
        // getWebServer always returns a query part (the token), so the card id is appended with '&'.
        webView.loadUrl(Constants.getWebServer(this, "members/coupon.html") + "&card_id=" + (cardId == null ? "" : cardId));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_main_left) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
