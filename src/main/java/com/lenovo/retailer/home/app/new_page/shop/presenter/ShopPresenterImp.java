/*
 * Fetches the logged-in user's shops from the shop endpoint, sending the login token. Every path
 * stores the raw response data in ShopManager's shop-list cache before passing parsed ShopBean
 * objects on. getNetShopInfo returns the first shop, while the two getShopList variants report
 * success or a fail code to an IShopView. Fail code 1 means no network connection, and 2 covers a
 * request error, a non-"200" code or empty data. The no-argument getShopList uses the view given
 * to the constructor, and the two-argument one uses the view passed to it.
 */
package com.lenovo.retailer.home.app.new_page.shop.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.retailer.home.app.new_page.shop.view.IShopView;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import java.util.List;

import okhttp3.Call;

public class ShopPresenterImp implements IShopPresenter {
    /**
     * Used only by the no-argument getShopList, and null when ShopManager builds the presenter
     * just for getNetShopInfo.
     */
    private IShopView mView;

    public ShopPresenterImp(IShopView view) {
        mView = view;
    }

    @Override
    public ShopBean getNetShopInfo(Context context) {
        LoginBean loginBean = LoginUtils.getLoginBean(context);
        RequestParams params = new RequestParams();
        params.put("token", loginBean.getToken());
        String baseUrl = "https://shop-api.example";
        // syncExecute hands back the result directly, so this thread waits for the response before
        // parsing.
        ResultBean resultBean = OkHttpRequest.getInstance().syncExecute(context, baseUrl, Api.GET_SHOP_BY_TOKEN, params);
        if ("200".equals(resultBean.getCode())) {
            List<ShopBean> shopBeans = GsonUtils.getBeanList(resultBean.getData(), ShopBean.class);
            ShopManager.getInstance().saveLocalShopList(context, resultBean.getData());
            if (shopBeans != null && shopBeans.size() > 0) {
                return shopBeans.get(0);
            }
        }
        return null;
    }

    @Override
    public void getShopList() {
        // Checked first, so an offline caller gets fail(1) without a request being sent.
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            mView.fail(1);
            return;
        }
        LoginBean loginBean = LoginUtils.getLoginBean(mView.getCustomContext());
        RequestParams params = new RequestParams();
        params.put("token", loginBean.getToken());
        String baseUrl = "https://shop-api.example";
        OkHttpRequest.getInstance().execute(mView.getCustomContext(), baseUrl, Api.GET_SHOP_BY_TOKEN, RequestMethod.POST, params, "shopinfo", new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // A null result or a blank code counts as failure, as does any code other than
                // "200".
                if (null != resultBean && !TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("200")) {
                    if (!TextUtils.isEmpty(resultBean.getData())) {
                        // Parsing and the preference write run on a new thread, and success is
                        // posted back to the main looper so the view is updated on the UI thread.
                        new Thread(() -> {
                            List<ShopBean> shopBeans = GsonUtils.getBeanList(resultBean.getData(), ShopBean.class);
                            ShopManager.getInstance().saveLocalShopList(mView.getCustomContext(), resultBean.getData());

                            new Handler(Looper.getMainLooper()).post(() -> mView.success(shopBeans));

                        }).start();
                    } else {
                        mView.fail(2);
                    }
                } else {
                    mView.fail(2);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                mView.fail(2);
            }
        });
    }

    @Override
    public void getShopList(Context context, IShopView shopView) {
        if (!NetUtils.isConnected(context)) {
            shopView.fail(1);
            return;
        }
        LoginBean loginBean = LoginUtils.getLoginBean(context);
        RequestParams params = new RequestParams();
        params.put("token", loginBean.getToken());
        String baseUrl = "https://shop-api.example";
        OkHttpRequest.getInstance().execute(context, baseUrl, Api.GET_SHOP_BY_TOKEN, RequestMethod.POST, params, "shopinfo", new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (null != resultBean && !TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("200")) {
                    if (!TextUtils.isEmpty(resultBean.getData())) {
                        List<ShopBean> shopBeans = GsonUtils.getBeanList(resultBean.getData(), ShopBean.class);
                        ShopManager.getInstance().saveLocalShopList(context, resultBean.getData());
                        shopView.success(shopBeans);
                    } else {
                        shopView.fail(2);
                    }
                } else {
                    shopView.fail(2);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                shopView.fail(2);
            }
        });
    }
}
