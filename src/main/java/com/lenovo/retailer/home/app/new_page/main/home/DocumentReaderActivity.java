/*
 * Shows a remote office document by loading an online viewer page in a WebView, with the file's
 * address passed as the viewer's encoded src parameter. The base activity calls viewManipulation
 * to bind the views and back button, then loadData, which reads the "fileName" and "fileUrl"
 * extras, sets the title, configures the WebView and starts the load. A loading overlay stays
 * visible until the page reports full progress.
 */
package com.lenovo.retailer.home.app.new_page.main.home;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.webview.WebSetting;

import java.net.URLEncoder;
import java.util.Locale;

@Route(path = "/work/documentReader")
public class DocumentReaderActivity extends BaseBarActivity {

    private WebView webView;
    private ConstraintLayout clLoading;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_document_reader, null);
    }

    @Override
    protected void viewManipulation() {
        super.viewManipulation();
        llBack.setVisibility(View.VISIBLE);
        tvLeftBack.setVisibility(View.GONE);
        webView = (WebView) find(R.id.webView);
        clLoading = (ConstraintLayout) find(R.id.cl_loading);
        llBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void loadData() {
        super.loadData();
        String fileName = getIntent().getStringExtra("fileName");
        String fileUrl = getIntent().getStringExtra("fileUrl");
        if (!TextUtils.isEmpty(fileName)) {
            setBTitle(fileName);
        }

        // Shared settings from the WebSetting singleton are applied before any client is attached
        // or any URL is loaded.
        WebSetting.getInstance().setWebViewSetting(webView.getSettings());
        webView.setWebViewClient(new WebViewClient() {
            // Links with an http or https scheme, in any letter case, go to the default handling
            // so the WebView follows them; any other scheme returns true, so that navigation is
            // swallowed and nothing opens.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 检查URL是否以http://或https://开头
                if (url.toLowerCase(Locale.ROOT).startsWith("http://") || url.toLowerCase(Locale.ROOT).startsWith("https://")) {
                    // 如果是以http://或https://开头的URL，则在WebView中加载
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the final value of 100 hides the overlay, and nothing in this class shows
                // it again.
                if (newProgress == 100) {
                    clLoading.setVisibility(View.GONE);
                }
            }
        });

        String webUrl = "https://view.officeapps.live.com/op/embed.aspx?src=" + URLEncoder.encode(fileUrl);
        // Consuming the long click stops the WebView's default long-press handling.
        webView.setOnLongClickListener(v -> true);
        webView.loadUrl(webUrl);
    }
}
