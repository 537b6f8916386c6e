/*
 * Loads one customer's detail record for a detail view and reports either the parsed record or a
 * status code. Connectivity is checked first. The customer id from the view is appended to the
 * request path and also sent as the uid parameter, together with the user's id, login id and
 * token. A reply succeeds only when its code is 200 and its data parses into a record.
 */
package com.lenovo.smart.retailer.page.me.customer.presenter;

import android.text.TextUtils;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerDetailBean;
import com.lenovo.smart.retailer.page.me.customer.view.ICustomerDetailView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import okhttp3.Call;

public class CustomerDetailPresenterImpl implements ICustomerDetailPresenter {
    private ICustomerDetailView mView;

    public CustomerDetailPresenterImpl(ICustomerDetailView mView) {
        this.mView = mView;
    }

    @Override
    public void refresh() {
        // Code 0 means no network; no request is sent.
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            mView.error(0);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(mView.getCustomContext()));
        params.put("loginId", UserManager.getLoginId(mView.getCustomContext()));
        params.put("token", UserManager.getToken(mView.getCustomContext()));
        // Appending an empty string turns the id into text whatever its type.
        params.put("uid", mView.getUID() + "");

        // The path is the base address, then the endpoint's opt segment, then the id, with no
        // separator added between them.
        String url = "https://api.retailer-cloud.example/pcsd-retailhome-app/assistantApp/" + Api.CRM_DETAIL_API.getOpt() + "" + mView.getUID();
        OkHttpRequest.getInstance().get(mView.getCustomContext(), url, Api.CRM_DETAIL_API, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.getCode()) && bean.getCode().equals("200")) {
                    CustomerDetailBean data = GsonUtils.getBean(bean.getData(), CustomerDetailBean.class);
                    // A 200 reply whose data does not parse gives code 1; a non-200 reply or a
                    // failed call gives code 2 plus a toast.
                    if (data != null) {
                        mView.fresh(data);
                    } else {
                        mView.error(1);
                    }
                } else {
                    mView.error(2);
                    ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                mView.error(2);
                ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
            }
        });
    }
}
