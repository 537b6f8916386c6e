package com.lenovo.retailer.home.app.new_page.web.presenter;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.web.CommTokenWebView;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.NetUtils;

import okhttp3.Call;

/**
 * Passes the server's answer code to the view's result; a request that did not go through goes to
 * fail instead, so being offline is not taken for an expired token.
 */
public class CheckTokenPresenterImp implements CheckTokenPresenter {

    private CommTokenWebView view;

    public CheckTokenPresenterImp(CommTokenWebView view) {
        this.view = view;
    }

    @Override
    public void checkToken() {
        if (!NetUtils.isConnected(view.getCustomContext())) {
            view.fail("");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", UserManager.getToken(view.getCustomContext()));
        OkHttpRequest.getInstance().execute(view.getCustomContext(), Api.CHECK_TOKEN_VALID, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // A null result is what the network layer gives for a rejected session.
                view.result(resultBean == null || resultBean.getCode() == null ? "" : resultBean.getCode());
            }

            @Override
            public void onError(Call call, Exception e) {
                view.fail(e == null || e.getMessage() == null ? "" : e.getMessage());
            }
        });
    }
}
