/*
 * Implements camera binding by sending each request through MonitorRequest.post and reporting to
 * the ShopBindView given at construction. ok() is the shared success test: a non-null result with
 * code "200". refused() shows a short toast with the server's message, or a fixed network-failure
 * text when there is no result. addBind shows the loading indicator before posting and hides it on
 * both callback paths. getShopBindedList checks connectivity first and posts nothing when offline.
 * getShopName overrides only onResponse, so a network error sends nothing back to the view.
 */
package com.lenovo.smart.retailer.page.monitor.presenter;

import android.content.Context;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.config.SApi;
import com.lenovo.smart.retailer.mbean.ResultBean;
import com.lenovo.smart.retailer.mutils.GsonUtils;
import com.lenovo.smart.retailer.mutils.ToastUtils;
import com.lenovo.smart.retailer.networks.ResponseCallBack;
import com.lenovo.smart.retailer.page.monitor.bean.ShopBindBean;
import com.lenovo.smart.retailer.page.monitor.view.ShopBindView;
import com.lenovo.smart.retailer.utils.NetUtils;

import okhttp3.Call;

/**
 * The bound-shop list answers the view with error 0 (no network), 1 (no shops), 2 (failed) or the
 * list. A refused bind or unbind is told with the server's message.
 */
public class ShopBindPresenterImp implements ShopBindPresenter {

    private final ShopBindView view;

    public ShopBindPresenterImp(ShopBindView view) {
        this.view = view;
    }

    /**
     * A null bean counts as a failure, so callers can pass whatever the callback received without
     * checking it first.
     */
    private static boolean ok(ResultBean bean) {
        return bean != null && "200".equals(bean.getCode());
    }

    private void refused(ResultBean bean) {
        Context context = view.getCustomContext();
        // The onError paths call this with null, which selects the fixed network-failure text.
        ToastUtils.getInstance().showShort(context, bean != null ? bean.getMsg() : "网络请求失败");
    }

    @Override
    public void getShopName(String shopCode) {
        RequestParams params = new RequestParams();
        params.put("storeCode", shopCode);
        MonitorRequest.post(view.getCustomContext(), SApi.SHOP_NAME, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean bean) {
                // An unknown code answers a null name, which arrives as "null".
                view.success(ok(bean) ? bean.getData() : "");
            }
        });
    }

    @Override
    public void addBind(String verifyCode, String deviceNo, String shopCode) {
        RequestParams params = new RequestParams();
        params.put("cameraValidate", verifyCode);
        params.put("cameraSn", deviceNo);
        params.put("storeCode", shopCode);
        // Loading is shown before the request, so every response path must hide it; both
        // onResponse and onError below call hindLoading before anything else.
        view.showLoading();
        MonitorRequest.post(view.getCustomContext(), SApi.SHOP_BIND_ADD, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean bean) {
                view.hindLoading();
                if (ok(bean)) {
                    view.successBind();
                } else {
                    refused(bean);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                view.hindLoading();
                refused(null);
            }
        });
    }

    @Override
    public void getShopBindedList(String shopName) {
        // With no connection this returns error 0 right away and never builds or sends the
        // request; every path of this method passes false as the second argument.
        if (!NetUtils.isConnected(view.getCustomContext())) {
            view.error(0, false);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shopName", shopName);
        MonitorRequest.post(view.getCustomContext(), SApi.SHOP_BIND_LIST, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean bean) {
                // The whole JSON is parsed rather than getData, because ShopBindBean itself wraps
                // the data list. A non-200 code and a null parse result both leave shops null and
                // end as error 2; only a parsed bean with no entries gives error 1.
                ShopBindBean shops = ok(bean) ? GsonUtils.getBean(bean.getJson(), ShopBindBean.class) : null;
                if (shops == null) {
                    view.error(2, false);
                } else if (shops.getData() == null || shops.getData().isEmpty()) {
                    view.error(1, false);
                } else {
                    view.success(shops);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                view.error(2, false);
            }
        });
    }

    @Override
    public void unBind(String cameraSn) {
        RequestParams params = new RequestParams();
        params.put("cameraSn", cameraSn);
        MonitorRequest.post(view.getCustomContext(), SApi.SHOP_BIND_REMOVE, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean bean) {
                // Only a 200 code counts as unbound; any other answer shows the server's message
                // in a toast.
                if (ok(bean)) {
                    view.successUnBind();
                } else {
                    refused(bean);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A network failure shows the fixed failure toast; unBind never shows a loading
                // indicator, so none is hidden here.
                refused(null);
            }
        });
    }
}
