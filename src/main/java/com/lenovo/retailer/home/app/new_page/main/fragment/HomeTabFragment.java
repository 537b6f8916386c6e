package com.lenovo.retailer.home.app.new_page.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lenovo.login.bean.LabelBean;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.config.Constants;

/**
 * Shared tab page for role labels of implement type "2" and "4": it shows the web page the label's
 * functionId names (a full URL, or a path on the retail family web server), passed in as the
 * "labelBean" argument. Back first walks back through the page's own history.
 */
@Route(path = "/home/tab")
public class HomeTabFragment extends Fragment {

    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        webView = view.findViewById(R.id.wv_home_tab);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside the tab rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return view;
    }

    private String getUrl() {
        Bundle arguments = getArguments();
        if (arguments == null || !(arguments.getSerializable("labelBean") instanceof LabelBean)) {
            return null;
        }
        String functionId = ((LabelBean) arguments.getSerializable("labelBean")).getFunctionId();
        if (TextUtils.isEmpty(functionId)) {
            return null;
        }
        if (functionId.startsWith("http://") || functionId.startsWith("https://")) {
            return functionId;
        }
        return Constants.getRetailFamilyWebServer(getContext(), functionId);
    }

    /**
     * True when the press went back one page inside the tab, so the host must not handle it.
     */
    public boolean canBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
