/*
 * Loads the CRM customer list one page at a time for a view, filtered by the follow status the
 * view reports. refresh and loadmore each build the same credential and paging parameters. Each
 * then issues a GET to a URL made of the base path, the CRM operation and the userId kept in
 * preferences. A response succeeds only if its code is "100000" and it parses to a
 * CustomerListBean with non-empty rows. Those rows replace the list on refresh or are appended on
 * loadmore, while the shared pageNum counter tracks which page comes next.
 */
package com.lenovo.retailer.home.app.new_page.me.customer.presenter;

import android.text.TextUtils;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.UserManager;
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

public class CustomerListPresenterImpl implements com.lenovo.smart.retailer.page.me.customer.presenter.ICustomerListPresenter {

    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int DEFAULT_PAGE_NUM = 1;
    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * Index of the last page loaded. Only the two request methods read or change it.
     */
    private int pageNum = DEFAULT_PAGE_NUM;
    private ICustomerListView mView;

    public CustomerListPresenterImpl(ICustomerListView mView) {
        this.mView = mView;
    }

    // Error types passed to the view: 0 no network, 1 no data, 2 request failed
    @Override
    public void refresh() {
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            mView.error(0, false);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(mView.getCustomContext()));
        params.put("loginId", UserManager.getLoginId(mView.getCustomContext()));
        params.put("token", UserManager.getToken(mView.getCustomContext()));
        // The page size goes under "size" here, and the page index is always 1 for a refresh.
        params.put("size", Integer.toString(pageSize));
        params.put("page", Integer.toString(DEFAULT_PAGE_NUM));
        // The int follow status is turned into a string by concatenating it with an empty string.
        params.put("is_member", mView.getFollowStatus() + "");
        // The URL is the base path, then the CRM operation string, then the userId stored in
        // preferences. That userId is read separately from the userId parameter taken from
        // UserManager.
        String url = "https://api.example/pcsd-retailhome-app/assistantApp/" + Api.CRM_API.getOpt() + PreferencesUtils.getStringValue("userId", mView.getCustomContext());
        OkHttpRequest.getInstance().get(mView.getCustomContext(), url, Api.CRM_API, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // This endpoint signals success with "100000". A null bean, an empty code or any
                // other code is reported to the view as type 2 with a toast.
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("100000")) {
                    CustomerListBean data = GsonUtils.getBean(resultBean.getData(), CustomerListBean.class);
                    // Data that fails to parse, has no rows list, or has zero rows is treated as
                    // no data (type 1).
                    if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                        mView.fresh(data.getRows());
                        // Resetting here rather than before the request leaves the counter
                        // unchanged when a refresh fails.
                        pageNum = DEFAULT_PAGE_NUM;
                    } else {
                        mView.error(1, false);
                    }
                } else {
                    mView.error(2, false);
                    ToastUtils.getInstance().showShort(mView.getCustomContext(),
                            R.string.data_error);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A network failure is reported the same way as a bad response code.
                mView.error(2, false);
                ToastUtils.getInstance().showShort(mView.getCustomContext(),
                        R.string.data_error);
            }
        });

    }


    @Override
    public void loadmore() {
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            // isLoadmore set to true lets the view tell this case apart from a failed refresh.
            mView.error(0, true);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(mView.getCustomContext()));
        params.put("loginId", UserManager.getLoginId(mView.getCustomContext()));
        params.put("token", UserManager.getToken(mView.getCustomContext()));
        // Uses the constant instead of pageSize. Both are 10, because pageSize is never
        // reassigned.
        params.put("size", Integer.toString(DEFAULT_PAGE_SIZE));
        // The counter moves forward before sending and is moved back when the request fails. After
        // a failure, the next loadmore asks for the same page again.
        params.put("page", Integer.toString(++pageNum));
        params.put("is_member", mView.getFollowStatus() + "");
        // Built the same way as in refresh, so both requests go to the same URL and differ only in
        // the page index.
        String url = "https://api.example/pcsd-retailhome-app/assistantApp/" + Api.CRM_API.getOpt() + PreferencesUtils.getStringValue("userId", mView.getCustomContext());
        OkHttpRequest.getInstance().get(mView.getCustomContext(), url, Api.CRM_API, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("100000")) {
                    CustomerListBean data = GsonUtils.getBean(resultBean.getData(), CustomerListBean.class);
                    if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                        mView.more(data.getRows());
                    } else {
                        // An empty page leaves pageNum advanced, so a further loadmore asks for
                        // the page after it.
                        mView.error(1, true);
                        ToastUtils.getInstance().showShort(mView.getCustomContext(),
                                R.string.data_no_more);
                    }
                } else {
                    // This failure shows a toast and moves the counter back, and the view's error
                    // callback is not called.
                    pageNum--;
                    ToastUtils.getInstance().showShort(mView.getCustomContext(),
                            R.string.data_error);
                }
            }
            @Override
            public void onError(Call call, Exception e) {
                // Example: with pageNum at 3, loadmore sends page 4. On a network error pageNum
                // falls back to 3.
                pageNum--;
                ToastUtils.getInstance().showShort(mView.getCustomContext(),
                        R.string.data_error);
            }
        });
    }
}
