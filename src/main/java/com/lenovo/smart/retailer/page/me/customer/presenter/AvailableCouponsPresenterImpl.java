/*
 * Fetches the customer's available coupons page by page for a list view and reports the outcome as
 * status codes. refresh always asks for page one and resets the page counter on a non-empty
 * result. loadmore raises the counter before sending and lowers it again when the call fails. Both
 * check connectivity first and send the user's id, login id and token with every request. A
 * response counts as success only when its code is the string 200.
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
import com.lenovo.smart.retailer.page.me.customer.bean.AvailableCouponsBean;
import com.lenovo.smart.retailer.page.me.customer.view.IAvailableCouponsListView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import java.util.List;

import okhttp3.Call;

public class AvailableCouponsPresenterImpl implements IAvailableCouponsPresenter {
    private IAvailableCouponsListView mView;

    /**
     * pageSize stays at 10 in this class; pageNum is the last page the view holds, starting at 1.
     */
    private int pageSize = DEFAULT_PAGE_SIZE;
    private int pageNum = DEFAULT_PAGE_NUM;

    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int DEFAULT_PAGE_NUM = 1;

    public AvailableCouponsPresenterImpl(IAvailableCouponsListView view) {
        this.mView = view;
    }


    @Override
    public void refresh() {
        // Without a connection no request is sent; code 0 lets the view show its no-network state.
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            mView.error(0, false);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(mView.getCustomContext()));
        params.put("loginId", UserManager.getLoginId(mView.getCustomContext()));
        params.put("token", UserManager.getToken(mView.getCustomContext()));
        // The key pagenum carries the page size (10), while page carries the page index.
        params.put("pagenum", Integer.toString(pageSize));
        params.put("page", Integer.toString(DEFAULT_PAGE_NUM));//页数从1开始 所以第一页不加1
        // vid is sent only when the view has one; loadmore below sends it whatever its value.
        if (!TextUtils.isEmpty(mView.getVid())) {
            params.put("vid", mView.getVid());
        }
        OkHttpRequest.getInstance().execute(mView.getCustomContext(), "https://api.retailer-cloud.example/pcsd-retailhome-app/assistantApp/", Api.COUPON_LIST, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.getCode()) && bean.getCode().equals("200")) {
                    List<AvailableCouponsBean> list = GsonUtils.getBeanList(bean.getData(), AvailableCouponsBean.class);
                    // An empty first page is reported as code 1 (no data), not as an error; the
                    // counter is reset only on a non-empty page.
                    if (list != null && list.size() > 0) {
                        mView.fresh(list);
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
        params.put("pagenum", Integer.toString(DEFAULT_PAGE_SIZE));
        // Pre-increment sends the next page: after a refresh pageNum is 1, so this asks for page 2
        // and pageNum stays 2.
        params.put("page", Integer.toString(++pageNum));//每次多一页
        params.put("vid", mView.getVid());
        OkHttpRequest.getInstance().execute(mView.getCustomContext(), "https://api.retailer-cloud.example/pcsd-retailhome-app/assistantApp/", Api.COUPON_LIST, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.getCode()) && bean.getCode().equals("200")) {
                    List<AvailableCouponsBean> list = GsonUtils.getBeanList(bean.getData(), AvailableCouponsBean.class);
                    // An empty page leaves pageNum raised, so after page 3 comes back empty, a
                    // further loadmore asks for page 4.
                    if (list != null && list.size() > 0) {
                        mView.more(list);
                    } else {
                        mView.error(1, true);
                        ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_no_more);
                    }
                } else {
                    // Failures here toast and step the page back; the list already shown is left in place.
                    pageNum--;
                    ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Lowering the counter makes a retry ask for the same page: from 1, a failed
                // request for page 2 leaves pageNum at 1.
                pageNum--;
                ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
            }
        });
    }
}
