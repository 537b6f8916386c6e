/*
 * Loads the user's coupon list one page at a time for a view. Each request sends the user's
 * credentials through OkHttpRequest to the COUPON_LIST endpoint. refresh fetches the first page
 * and, on success, replaces the list and resets the page counter. loadmore requests the next page
 * and appends it. The two methods share the pageNum counter, so loadmore depends on a successful
 * refresh having set it to 1. A response counts as successful only if its code is "200" and the
 * parsed list is non-empty; anything else goes to the view's error callback, a toast, or both.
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
import com.lenovo.smart.retailer.page.me.customer.bean.AvailableCouponsBean;
import com.lenovo.smart.retailer.page.me.customer.view.IAvailableCouponsListView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import java.util.List;

import okhttp3.Call;

public class AvailableCouponsPresenterImpl implements com.lenovo.smart.retailer.page.me.customer.presenter.IAvailableCouponsPresenter {

    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int DEFAULT_PAGE_NUM = 1;
    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * Index of the last page loaded. refresh sets it back to 1 on success, and loadmore advances
     * it before each request.
     */
    private int pageNum = DEFAULT_PAGE_NUM;
    private IAvailableCouponsListView mView;

    public AvailableCouponsPresenterImpl(IAvailableCouponsListView mView) {
        this.mView = mView;
    }

    // Error types passed to the view: 0 no network, 1 no data, 2 request failed
    @Override
    public void refresh() {
        // Without a connection the view gets type 0 straight away, and no request is made.
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            mView.error(0, false);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(mView.getCustomContext()));
        params.put("loginId", UserManager.getLoginId(mView.getCustomContext()));
        params.put("token", UserManager.getToken(mView.getCustomContext()));
        // The "pagenum" key carries the page size (10 here), while "page" carries the page index,
        // which is always 1 for a refresh.
        params.put("pagenum", Integer.toString(pageSize));
        params.put("page", Integer.toString(DEFAULT_PAGE_NUM));
        // The vid filter is sent only when the view supplies a non-empty value.
        if (!TextUtils.isEmpty(mView.getVid())) {
            params.put("vid", mView.getVid());
        }
        OkHttpRequest.getInstance().execute(mView.getCustomContext(), "https://api.example/pcsd-retailhome-app/assistantApp/", Api.COUPON_LIST, params, new ResponseCallBack() {

            @Override
            public void onResponse(ResultBean resultBean) {
                // A null bean, an empty code or any code other than "200" counts as a failed
                // request.
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("200")){
                    List<AvailableCouponsBean> beans = GsonUtils.getBeanList(resultBean.getData(), AvailableCouponsBean.class);
                    if (beans != null && beans.size() > 0) {
                        mView.fresh(beans);
                        // The counter is reset only after a successful refresh, so the next
                        // loadmore asks for page 2.
                        pageNum = DEFAULT_PAGE_NUM;
                    } else {
                        // A successful response with no items reports type 1 without a toast.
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
                mView.error(2, false);
                ToastUtils.getInstance().showShort(mView.getCustomContext(),
                        R.string.data_error);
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
        // The counter moves forward before the request is sent and moves back if the request
        // fails.
        params.put("page", Integer.toString(++pageNum));
        // Unlike in refresh, vid is put here even when it is empty.
        params.put("vid", mView.getVid());

        OkHttpRequest.getInstance().execute(mView.getCustomContext(), "https://api.example/pcsd-retailhome-app/assistantApp/", Api.COUPON_LIST, params, new ResponseCallBack() {

            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("200")){
                    List<AvailableCouponsBean> beans = GsonUtils.getBeanList(resultBean.getData(), AvailableCouponsBean.class);
                    if (beans != null && beans.size() > 0) {
                        mView.more(beans);
                    } else {
                        // An empty page leaves pageNum advanced, and the view gets type 1 with
                        // isLoadmore true plus a no-more toast.
                        mView.error(1, true);
                        ToastUtils.getInstance().showShort(mView.getCustomContext(),
                                R.string.data_no_more);
                    }
                } else {
                    // Example: with pageNum at 1, loadmore sends page 2. A failed response brings
                    // pageNum back to 1, so the next loadmore sends page 2 again. The view's error
                    // callback is not called here.
                    pageNum--;
                    ToastUtils.getInstance().showShort(mView.getCustomContext(),
                            R.string.data_error);
                }
            }
            @Override
            public void onError(Call call, Exception e) {
                // A network error undoes the increment in the same way, again with only a toast.
                pageNum--;
                ToastUtils.getInstance().showShort(mView.getCustomContext(),
                        R.string.data_error);
            }
        });
    }
}
