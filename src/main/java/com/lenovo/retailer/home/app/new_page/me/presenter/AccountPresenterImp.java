/*
 * Closes the signed-in user's account in one request. The network check, the loading state and
 * both callbacks all talk to the view passed in the constructor.
 */
package com.lenovo.retailer.home.app.new_page.me.presenter;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.me.view.AccountView;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.NetUtils;

import okhttp3.Call;

/**
 * Sends the close-account request for the signed-in user and passes the answer code to the view;
 * the view decides what counts as success.
 */
public class AccountPresenterImp implements AccountPresenter {

    private AccountView view;

    public AccountPresenterImp(AccountView view) {
        this.view = view;
    }

    @Override
    public void cancelAccount() {
        if (!NetUtils.isConnected(view.getCustomContext())) {
            // Offline, the view gets fail with an empty message and no loading state is shown.
            view.fail("");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(view.getCustomContext()));
        params.put("loginId", UserManager.getLoginId(view.getCustomContext()));
        // Loading is shown just before sending, and both callbacks hide it before reporting.
        view.showLoading();
        OkHttpRequest.getInstance().execute(view.getCustomContext(), Api.CANCELAccount, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                view.hindLoading();
                // The code is passed through unchanged, for example "200" gives
                // cancelAccount("200"); a null answer or null code gives "".
                view.cancelAccount(resultBean == null || resultBean.getCode() == null ? "" : resultBean.getCode());
            }

            @Override
            public void onError(Call call, Exception e) {
                view.hindLoading();
                // A thrown error reports its message, or "" when there is none, through fail
                // rather than cancelAccount.
                view.fail(e == null || e.getMessage() == null ? "" : e.getMessage());
            }
        });
    }
}
