package com.lenovo.productupload.posa.presenter;

import android.text.TextUtils;

import com.lenovo.productupload.common.LocalConstant;
import com.lenovo.productupload.constants.URLConstants;
import com.lenovo.productupload.posa.contract.JSBridgeContract;

/**
 * Turns the page name a bridge screen was opened with ("extra1") into the URL to load.
 */
public class JSBridgePresenter implements JSBridgeContract.Presenter {

    private JSBridgeContract.View view;
    private String page;

    public JSBridgePresenter(JSBridgeContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * A page name such as PAGE_POSA_HOME maps through URLConstants; a full URL is loaded as given;
     * no name gives the error page.
     */
    @Override
    public String getLoadURl(String intentUrl) {
        page = intentUrl;
        if (TextUtils.isEmpty(intentUrl)) {
            return URLConstants.PAGE_ERROR;
        }
        if (intentUrl.startsWith("http") || intentUrl.startsWith("file:")) {
            return intentUrl;
        }
        return URLConstants.getWebviewUrl(intentUrl);
    }

    @Override
    public String getTitle() {
        if (LocalConstant.H5URL.PAGE_POSA_HOME.equals(page)) {
            return "POSA";
        } else if (LocalConstant.H5URL.PAGE_ALIPAY_RESULT.equals(page)) {
            return "支付结果";
        }
        return "";
    }

    @Override
    public void start() {
    }
}
