/*
 * Sends the three phone change requests (send code, check code, save number) and turns each answer
 * into a view callback. Only the check and save steps show the loading state; sending the code
 * shows none. None of the steps checks the network first.
 */
package com.lenovo.retailer.home.app.new_page.me.presenter;

import android.text.TextUtils;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.me.view.SetPhoneView;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;

import okhttp3.Call;

/**
 * Each step reports success to its own view callback; any other answer goes to fail with the
 * server's message, or "" when there is none.
 */
public class SetPhonePresenterImp implements SetPhonePresenter {

    /**
     * Set once in the constructor; every step reads its context and reports back through it.
     */
    private SetPhoneView view;

    public SetPhonePresenterImp(SetPhoneView view) {
        this.view = view;
    }

    @Override
    public void getVerifyCode(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("userId", UserManager.getUserId(view.getCustomContext()));
        // The only step sent explicitly as GET; the other two use the overload without a method.
        OkHttpRequest.getInstance().execute(view.getCustomContext(), Api.sendMsgToUpdateUserInfo, RequestMethod.GET, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && "200".equals(resultBean.getCode())) {
                    view.getVerifyCodeSuccess();
                } else {
                    // Any answer other than "200", a null one included, reaches fail with the
                    // server message from message().
                    view.fail(message(resultBean));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Network errors pass "", the same as an answer without a message, so the view
                // cannot tell them apart.
                view.fail("");
            }
        });
    }

    @Override
    public void checkVerifyCode(String phone, String code) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", code);
        // Loading is shown before sending; both callbacks hide it first, so an error does not
        // leave it on.
        view.showLoading();
        OkHttpRequest.getInstance().execute(view.getCustomContext(), Api.CHECK_CODE, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                view.hindLoading();
                if (resultBean != null && "200".equals(resultBean.getCode())) {
                    // The answer's data goes to the view as is, or "" when null, so the next step
                    // can use it.
                    view.checkVCodeSuccess(resultBean.getData() == null ? "" : resultBean.getData());
                } else {
                    view.fail(message(resultBean));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                view.hindLoading();
                // On an error, the loading state is hidden before fail, like the success path.
                view.fail("");
            }
        });
    }

    @Override
    public void updateUserInfo(String phone, String code) {
        RequestParams params = new RequestParams();
        // Unlike the code check, the save also sends the user id, tying the number to the
        // signed-in user.
        params.put("userId", UserManager.getUserId(view.getCustomContext()));
        params.put("phone", phone);
        params.put("code", code);
        view.showLoading();
        OkHttpRequest.getInstance().execute(view.getCustomContext(), Api.updateUserInfo, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                view.hindLoading();
                if (resultBean != null && "200".equals(resultBean.getCode())) {
                    // Even success carries the server's message, "" when none, so the view can
                    // show it.
                    view.updateUserInfoSuccess(message(resultBean));
                } else {
                    view.fail(message(resultBean));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                view.hindLoading();
                // As in the other steps, errors give fail("") after hiding the loading state.
                view.fail("");
            }
        });
    }

    /**
     * Gives "" for a null answer or an empty msg, else the msg itself; for example msg "code
     * expired" is returned as is.
     */
    private static String message(ResultBean resultBean) {
        return resultBean == null || TextUtils.isEmpty(resultBean.getMsg()) ? "" : resultBean.getMsg();
    }
}
