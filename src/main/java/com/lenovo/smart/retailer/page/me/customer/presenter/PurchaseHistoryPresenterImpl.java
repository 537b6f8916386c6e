/*
 * Loads a customer's purchase history page by page from the order-list endpoint and hands the
 * results to an IPurchaseHistoryListView. refresh resets the page counter and asks for page 1,
 * while loadmore advances the counter and asks for the next page. Both send the logged-in user's
 * id, login id and token, plus the phone number the view supplies. pageNum is the state shared by
 * the two calls; a failed load-more steps it back, so a retry asks for the same page again. A
 * response counts as good only when its code is the string 200.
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
import com.lenovo.smart.retailer.page.me.customer.bean.PurchaseHistoryBean;
import com.lenovo.smart.retailer.page.me.customer.view.IPurchaseHistoryListView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import java.util.List;

import okhttp3.Call;

/**
 * @desc 购买记录presenterImpl
 */

public class PurchaseHistoryPresenterImpl implements IPurchaseHistoryPresenter {
    /**
     * Supplies the context and customer phone for every request and receives each result.
     */
    private IPurchaseHistoryListView mView;
    public static final int DEFAULT_PAGE_NUM = 1;
    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Page size sent by refresh; nothing in this class changes it, so it stays 10, the same size
     * loadmore sends through DEFAULT_PAGE_SIZE.
     */
    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * Last page requested. Example: refresh sets 1, two load-mores then ask for pages 2 and 3; if
     * the second one fails the counter drops back to 2, so the next load-more asks for 3 again.
     */
    private int pageNum = DEFAULT_PAGE_NUM;

    public PurchaseHistoryPresenterImpl(IPurchaseHistoryListView view) {
        this.mView = view;
    }

    @Override
    public void refresh() {
        // error types: 0 no network, 1 no data, 2 request failed
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            mView.error(0, false);
            return;
        }

        // Resetting here lets the first load-more after a refresh ask for page 2.
        pageNum = DEFAULT_PAGE_NUM;
        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(mView.getCustomContext()));
        params.put("loginId", UserManager.getLoginId(mView.getCustomContext()));
        params.put("token", UserManager.getToken(mView.getCustomContext()));
        params.put("pageSize", Integer.toString(pageSize));
        params.put("pageNum", Integer.toString(DEFAULT_PAGE_NUM));
        params.put("userPhone", mView.getCustomerPhone());

        // The request goes to a fixed base URL plus the Api.ORDER_LIST path, and the answer
        // arrives in the callback below.
        OkHttpRequest.getInstance().execute(mView.getCustomContext(),
                "https://api.retail.example/retailhome-app/assistantApp/", Api.ORDER_LIST,
                params, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean result) {
                        // A null result, an empty code or any code other than "200" is reported as
                        // a failed request.
                        if (result == null || TextUtils.isEmpty(result.getCode())
                                || !result.getCode().equals("200")) {
                            mView.error(2, false);
                            ToastUtils.getInstance().showShort(mView.getCustomContext(),
                                    R.string.data_error);
                            return;
                        }

                        List<PurchaseHistoryBean> historyBeans =
                                GsonUtils.getBeanList(result.getData(), PurchaseHistoryBean.class);

                        // An empty or unparsable list is reported as "no data" rather than passed
                        // to fresh.
                        if (historyBeans == null || historyBeans.size() <= 0) {
                            mView.error(1, false);
                            return;
                        }

                        mView.fresh(historyBeans);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A transport error is handled the same way as a bad response code.
                        mView.error(2, false);
                        ToastUtils.getInstance().showShort(mView.getCustomContext(),
                                R.string.data_error);
                    }
                });
    }

    @Override
    public void loadmore() {
        // The same error codes are used as in refresh, but with isLoadMore true so the view can
        // tell which call failed.
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            mView.error(0, true);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(mView.getCustomContext()));
        params.put("loginId", UserManager.getLoginId(mView.getCustomContext()));
        params.put("token", UserManager.getToken(mView.getCustomContext()));
        params.put("pageSize", Integer.toString(DEFAULT_PAGE_SIZE));
        // The pre-increment advances the counter before sending, so the request carries the next
        // page number.
        params.put("pageNum", Integer.toString(++pageNum));
        params.put("userPhone", mView.getCustomerPhone());

        OkHttpRequest.getInstance().execute(mView.getCustomContext(),
                "https://api.retail.example/retailhome-app/assistantApp/", Api.ORDER_LIST,
                params, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean result) {
                        // A failed load-more only shows a toast and steps the page back. view.error
                        // is not called, so rows already shown stay.
                        if (result == null || TextUtils.isEmpty(result.getCode())
                                || !result.getCode().equals("200")) {
                            pageNum--;
                            ToastUtils.getInstance().showShort(mView.getCustomContext(),
                                    R.string.data_error);
                            return;
                        }

                        List<PurchaseHistoryBean> beans =
                                GsonUtils.getBeanList(result.getData(), PurchaseHistoryBean.class);

                        // Only a non-empty page reaches more; an empty one is reported as "no
                        // data" for load-more, with a toast saying there is nothing more.
                        if (beans != null && beans.size() > 0) {
                            mView.more(beans);
                            return;
                        }

                        mView.error(1, true);
                        ToastUtils.getInstance().showShort(mView.getCustomContext(),
                                R.string.data_no_more);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Stepping back undoes the increment made when the request was built, so
                        // the page is asked for again next time.
                        pageNum--;
                        ToastUtils.getInstance().showShort(mView.getCustomContext(),
                                R.string.data_error);
                    }
                });
    }
}
