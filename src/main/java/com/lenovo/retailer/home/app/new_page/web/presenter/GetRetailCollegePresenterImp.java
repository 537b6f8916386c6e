/*
 * Both requests go to the same endpoint, the server base with "/" then Api.MOXUEYUAN, with userId,
 * loginId and token rebuilt by getParams on each call. getLoginUrl shows loading around its
 * request and hides it on every outcome. It parses the raw response JSON into LoginUrlBean, while
 * getNewToken runs without loading. Request errors from either go to fail with the exception
 * message, or "" when there is none.
 */
package com.lenovo.retailer.home.app.new_page.web.presenter;

import android.text.TextUtils;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.web.CommTokenWebView;
import com.lenovo.retailer.home.app.new_page.web.bean.LoginUrlBean;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import okhttp3.Call;

/**
 * Requests the retail college login URL for the signed-in user. getLoginUrl hands the parsed
 * answer to loginUrlResult; getNewToken asks again to renew the college session while it is open
 * and passes only the answer code to result. Api.MOXUEYUAN is a path without its leading "/".
 */
public class GetRetailCollegePresenterImp {

    private CommTokenWebView view;

    public GetRetailCollegePresenterImp(CommTokenWebView view) {
        this.view = view;
    }

    public void getLoginUrl() {
        // Offline returns before showLoading, so there is no loading to hide; the view gets
        // fail("").
        if (!NetUtils.isConnected(view.getCustomContext())) {
            view.fail("");
            return;
        }
        view.showLoading();
        OkHttpRequest.getInstance().execute(view.getCustomContext(), Constants.getServer() + "/", Api.MOXUEYUAN, getParams(), new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // Loading is hidden first on every answer, including empty or unusable ones.
                view.hindLoading();
                LoginUrlBean bean = null;
                // The whole response JSON is parsed, not just its data field. With no JSON the
                // bean stays null, and loginUrlResult receives null, so the view must handle it.
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getJson())) {
                    bean = GsonUtils.getBean(resultBean.getJson(), LoginUrlBean.class);
                }
                view.loginUrlResult(bean);
            }

            @Override
            public void onError(Call call, Exception e) {
                view.hindLoading();
                view.fail(e == null || e.getMessage() == null ? "" : e.getMessage());
            }
        });
    }

    public void getNewToken() {
        // Offline returns without calling the view at all, unlike getLoginUrl.
        if (!NetUtils.isConnected(view.getCustomContext())) {
            return;
        }
        OkHttpRequest.getInstance().execute(view.getCustomContext(), Constants.getServer() + "/", Api.MOXUEYUAN, getParams(), new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // Only the code is passed on; a null result or code becomes "".
                view.result(resultBean == null || resultBean.getCode() == null ? "" : resultBean.getCode());
            }

            @Override
            public void onError(Call call, Exception e) {
                view.fail(e == null || e.getMessage() == null ? "" : e.getMessage());
            }
        });
    }

    /**
     * The user values are read again on each call, so a new login is picked up without recreating
     * the presenter.
     */
    private RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(view.getCustomContext()));
        params.put("loginId", UserManager.getLoginId(view.getCustomContext()));
        params.put("token", UserManager.getToken(view.getCustomContext()));
        return params;
    }
}
