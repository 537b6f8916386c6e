/*
 * Fetches the signed-in user's customer list a page at a time for a list view, filtered by the
 * view's follow status. Requests go out as GET to a path ending in the user id read from
 * preferences, and carry login details, paging values and the is_member filter. Success needs the
 * code string 100000 and a non-empty rows list. refresh always asks for page one and resets the
 * counter on success. loadmore raises the counter first and lowers it again when the call fails.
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
import com.lenovo.retailer.home.app.new_page.me.customer.bean.CustomerListBean;
import com.lenovo.smart.retailer.page.me.customer.view.ICustomerListView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import okhttp3.Call;

public class CustomerListPresenterImpl implements ICustomerListPresenter {
    private ICustomerListView mView;

    /**
     * pageNum is the last page the view holds; 1 means only the first page is loaded.
     */
    private int pageSize = DEFAULT_PAGE_SIZE;
    private int pageNum = DEFAULT_PAGE_NUM;

    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int DEFAULT_PAGE_NUM = 1;

    public CustomerListPresenterImpl(ICustomerListView view) {
        this.mView = view;
    }


    @Override
    public void refresh() {
        // With no connection the view gets code 0 and no request is sent.
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            mView.error(0, false);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(mView.getCustomContext()));
        params.put("loginId", UserManager.getLoginId(mView.getCustomContext()));
        params.put("token", UserManager.getToken(mView.getCustomContext()));
        // Here the page size goes under the key size, where the coupons presenter uses pagenum.
        params.put("size", Integer.toString(pageSize));
        params.put("page", Integer.toString(DEFAULT_PAGE_NUM));//页数从1开始 所以第一页不加1
        // The view's follow status is sent as text under is_member to filter the list.
        params.put("is_member", mView.getFollowStatus() + "");

        // The user id at the end of the path comes from stored preferences, while the userId
        // parameter comes from UserManager; both are sent.
        String url = "https://api.retailer-cloud.example/pcsd-retailhome-app/assistantApp/" + Api.CRM_API.getOpt() + "" + PreferencesUtils.getStringValue("userId", mView.getCustomContext());
        OkHttpRequest.getInstance().get(mView.getCustomContext(), url, Api.CRM_API, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean bean) {
                // This endpoint marks success with 100000, not 200.
                if (bean != null && !TextUtils.isEmpty(bean.getCode()) && bean.getCode().equals("100000")) {
                    CustomerListBean data = GsonUtils.getBean(bean.getData(), CustomerListBean.class);
                    // No rows on page one gives code 1 (no data); only a non-empty page resets the
                    // counter.
                    if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                        mView.fresh(data.getRows());
                        pageNum = DEFAULT_PAGE_NUM;
                    } else {
                        mView.error(1, false);
                    }
                } else {
                    mView.error(2, false);
                    ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                mView.error(2, false);
                ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
            }
        });
    }

    @Override
    public void loadmore() {
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            mView.error(0, true);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(mView.getCustomContext()));
        params.put("loginId", UserManager.getLoginId(mView.getCustomContext()));
        params.put("token", UserManager.getToken(mView.getCustomContext()));
        params.put("size", Integer.toString(DEFAULT_PAGE_SIZE));
        // After a refresh pageNum is 1, so the first loadmore requests page 2.
        params.put("page", Integer.toString(++pageNum));//每次多一页
        params.put("is_member", mView.getFollowStatus() + "");

        String url = "https://api.retailer-cloud.example/pcsd-retailhome-app/assistantApp/" + Api.CRM_API.getOpt() + "" + PreferencesUtils.getStringValue("userId", mView.getCustomContext());
        OkHttpRequest.getInstance().get(mView.getCustomContext(), url, Api.CRM_API, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.getCode()) && bean.getCode().equals("100000")) {
                    CustomerListBean data = GsonUtils.getBean(bean.getData(), CustomerListBean.class);
                    if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                        mView.more(data.getRows());
                    } else {
                        // An empty page does not lower the counter, so the next loadmore moves one
                        // page further on.
                        mView.error(1, true);
                        ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_no_more);
                    }
                } else {
                    // A reply with any code other than 100000 lowers the counter so a retry asks
                    // for the same page; the view gets only a toast here, no error code.
                    pageNum--;
                    ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                pageNum--;
                ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
            }
        });
    }
}
