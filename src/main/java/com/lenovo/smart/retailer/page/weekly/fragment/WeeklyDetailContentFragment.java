/*
 * Shows one report page in a WebView. The URL comes from the fragment's "url" argument and is
 * passed through Constants.getWebToken before loading. Links followed inside the page load in the
 * same WebView. Stopping the fragment clears form data, cache and history.
 */
package com.lenovo.smart.retailer.page.weekly.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.weekly.WeeklyDetailActivity;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.webview.WebSetting;

public class WeeklyDetailContentFragment extends BaseFragment {


    private WebView webView;

    private WeeklyMsgBean msgBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a WeeklyDetailActivity; any other host makes this cast throw
        // ClassCastException.
        msgBean = ((WeeklyDetailActivity) context).getMsgBean();
    }

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_weekly_detail_content, null);
    }

    @Override
    public void initView() {
        webView = find(R.id.wb_weekly_detail_content);
        WebSettings settings = webView.getSettings();

        WebSetting.getInstance().setWebViewSetting(settings);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading here and returning true keeps navigation inside this WebView instead of
                // handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
            }
        });

        // Consume long clicks so no selection or context menu appears
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // WeeklyDetailActivity always sets these arguments. A null or empty URL leaves the page
        // blank.
        String url = getArguments().getString("url");

        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(Constants.getWebToken(getActivity(), url));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        webView.clearFormData();
        // Passing true also deletes the cached files on disk, not just the in-memory cache.
        webView.clearCache(true);
        webView.clearHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStop has already run by this point, so the clearing calls there still see a live
        // WebView.
        webView =null;
    }
}
