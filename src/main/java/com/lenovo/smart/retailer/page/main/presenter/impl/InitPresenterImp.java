/*
 * Fetches the launch picture for the current day and hands its URL to the InitView. Each response
 * or error path ends in a single initResult call. That call carries the picture URL when a usable
 * 200 response arrives and an empty string otherwise, so the view can treat an empty string as no
 * picture.
 */
package com.lenovo.smart.retailer.page.main.presenter.impl;

import android.text.TextUtils;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.main.bean.InitLaunchBean;
import com.lenovo.smart.retailer.page.main.presenter.InitPresenter;
import com.lenovo.smart.retailer.page.main.view.InitView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;

import okhttp3.Call;

public class InitPresenterImp implements InitPresenter {

    private InitView initView;

    /**
     * The view also supplies the Context used for the request.
     */
    public InitPresenterImp(InitView initView) {
        this.initView = initView;
    }

    @Override
    public void getOpenPicture() {
        RequestParams params = new RequestParams();
        // The day is sent as yyyy-MM-dd, taken from the device clock, so the device's current day
        // decides which picture is requested.
        params.put("dateTime", TimeUtils.getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd"));

        OkHttpRequest.getInstance().execute(initView.getContext(), Constants.getServer(), Api.GET_OPEN_PICTURE,
                params, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean resultBean) {
                        // The code is checked for emptiness before equals is called, and the data
                        // must be non-empty before Gson parsing is attempted.
                        if (resultBean != null && !TextUtils.isEmpty(resultBean.getCode()) &&
                                resultBean.getCode().equals("200") && !TextUtils.isEmpty(resultBean.getData())) {
                            InitLaunchBean bean = GsonUtils.getBean(resultBean.getData(), InitLaunchBean.class);
                            // A payload that does not parse into a bean reports an empty URL; a
                            // parsed bean's URL is passed on as it is.
                            if (bean != null) {
                                initView.initResult(bean.getPictureUrl());
                            } else {
                                initView.initResult("");
                            }
                        } else {
                            initView.initResult("");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Network failure is reported the same way as an empty result.
                        initView.initResult("");
                    }
                });


    }

}
