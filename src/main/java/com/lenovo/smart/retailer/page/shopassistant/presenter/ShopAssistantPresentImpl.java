/*
 * Turns shop assistant actions into HTTP calls through OkHttpRequest and reports each outcome to
 * one of two view interfaces. Each constructor sets only one view: the list constructor also sets
 * the paging defaults and serves refresh, while add, update and enable all read
 * shopAssistantAddView. Before each request, add, refresh, update and enable check connectivity
 * and pass 0 to the view's error method when offline. After that they build parameters, send the
 * request, and in the callback count only a non-null response whose code is exactly "200" as
 * success; other responses and transport errors end in a toast.
 */
package com.lenovo.smart.retailer.page.shopassistant.presenter;

import android.text.TextUtils;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantInputBean;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantListBean;
import com.lenovo.smart.retailer.page.shopassistant.view.IShopAssistantAddView;
import com.lenovo.smart.retailer.page.shopassistant.view.IShopAssistantManagementView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopAssistantPresentImpl implements IShopAssistantPresenter {
    //默认页码
    public static final int DEFAULT_PAGE_NUM = 1;
    //默认长度
    public static final int DEFAULT_PAGE_SIZE = 10;
    private int pageSize; // 分页大小
    /**
     * pageNum is set back to DEFAULT_PAGE_NUM after a refresh that returns rows.
     */
    private int pageNum; // 页数
    /**
     * Only the view passed to the constructor in use is set, so callers must build the presenter
     * with the view that the method they call reads.
     */
    private IShopAssistantManagementView shopAssistantManagementView;
    private IShopAssistantAddView shopAssistantAddView ;

    public ShopAssistantPresentImpl(IShopAssistantManagementView shopAssistantManagementView) {
        pageSize = DEFAULT_PAGE_SIZE;
        pageNum = DEFAULT_PAGE_NUM;
        this.shopAssistantManagementView = shopAssistantManagementView;
    }

    /**
     * Leaves the list view and the paging fields unset; add, update and enable use only this view.
     */
    public ShopAssistantPresentImpl(IShopAssistantAddView shopAssistantAddView) {
        this.shopAssistantAddView = shopAssistantAddView;
    }

    @Override
    public void add(final ShopAssistantInputBean shopAssistantInputBean) {

        // The add view's context serves the connectivity check, the login and shop lookups, the
        // request and every toast in this method.
        if (!NetUtils.isConnected(shopAssistantAddView.getCustomContext())) {
            shopAssistantAddView.error(0);
            return;
        }
        RequestParams requestParams = new RequestParams();
        // The body is a JSON object sent under the "raw" parameter; tenancyCode and shopCode are
        // added only when login data and a stored shop are found, so the request can go out
        // without them.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", shopAssistantInputBean.getPhone());
            jsonObject.put("userName", shopAssistantInputBean.getUserName());
            LoginBean loginBean = LoginUtils.getLoginBean(shopAssistantAddView.getCustomContext());
            if (loginBean != null) {
                jsonObject.put("tenancyCode", loginBean.getTenancyCode());
            }
            //门店
            ShopBean shopBean = ShopManager.getInstance().getShopInfo(shopAssistantAddView.getCustomContext());
            if (shopBean != null) {
                jsonObject.put("shopCode", shopBean.getShopCode());
            }
        } catch (JSONException e) {
        }
        requestParams.put("raw", jsonObject.toString());

        OkHttpRequest.getInstance().execute(shopAssistantAddView.getCustomContext(), Constants.getServer(), Api.ADD_SHOP_ASSISTANT, requestParams, RequestMethod.POST,
                new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {
                        // net success
                        if (response != null && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                            shopAssistantAddView.addSuccess();
                        }
                        //net exception
                        else if (response != null && !TextUtils.isEmpty(response.getCode()) && !TextUtils.isEmpty(response.getMsg())) {
                            ToastUtils.getInstance().showShort(shopAssistantAddView.getCustomContext(), response.getMsg());
                        } else {
                            ToastUtils.getInstance().showShort(shopAssistantAddView.getCustomContext(),R.string.text_network_error_hint);
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.getInstance().showShort(shopAssistantAddView.getCustomContext(), R.string.text_network_error_hint);

                    }
                });

    }

    @Override
    public void refresh() {

        // The second argument is false on every error path in this method.
        if (!NetUtils.isConnected(shopAssistantManagementView.getCustomContext())) {
            shopAssistantManagementView.error(0, false);
            return;
        }


        RequestParams requestParams = new RequestParams();
        // The page number is the literal DEFAULT_PAGE_NUM (1) and the page size the literal "0";
        // the pageNum and pageSize fields are not read here.
        requestParams.put("pageNum", DEFAULT_PAGE_NUM + "");
        requestParams.put("pageSize", "0");

        //门店
        ShopBean shopBean = ShopManager.getInstance().getShopInfo(shopAssistantManagementView.getCustomContext());
        // shopCode is sent as a query parameter only when a shop is stored.
        if (shopBean != null) {
            requestParams.put("shopCode", shopBean.getShopCode());
        }
        OkHttpRequest.getInstance().execute(shopAssistantManagementView.getCustomContext(), Constants.getServer(), Api.GET_SHOP_ASSISTANT_LIST, requestParams, RequestMethod.GET,
                new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {
                        // net success
                        if (response != null && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                            // A null parse result, a null list or an empty list all call error(1,
                            // false), so fresh is called only with at least one item.
                            ShopAssistantListBean shopAssistantListBeanChoiceGood = GsonUtils.getBean(response.getData(), ShopAssistantListBean.class);

                            if (shopAssistantListBeanChoiceGood != null && shopAssistantListBeanChoiceGood.getList()!=null && shopAssistantListBeanChoiceGood.getList().size() > 0) {
                                shopAssistantManagementView.fresh(shopAssistantListBeanChoiceGood.getList());
                                pageNum = DEFAULT_PAGE_NUM;

                            } else {
                                shopAssistantManagementView.error(1, false);
                            }

                        } else {
                            // net exception

                            shopAssistantManagementView.error(2, false);
                            // A null response or a non-200 code is handled like a transport error:
                            // error(2, false) plus the generic toast.
                            ToastUtils.getInstance().showShort(shopAssistantManagementView.getCustomContext(), R.string.text_network_error_hint);
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        shopAssistantManagementView.error(2, false);
                        ToastUtils.getInstance().showShort(shopAssistantManagementView.getCustomContext(), R.string.text_network_error_hint);
                    }
                });

    }

    @Override
    public void update(int position, final ShopAssistantInputBean shopAssistantInputBean) {
        if (!NetUtils.isConnected(shopAssistantAddView.getCustomContext())) {
            shopAssistantAddView.error(0);
            return;
        }
        // Unlike add, this sends form parameters rather than a JSON body: the new phone goes under
        // "loginId" and disable carries the bean's status.
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", String.valueOf(shopAssistantInputBean.getId()));
        requestParams.put("userName", shopAssistantInputBean.getUserName());
        requestParams.put("loginId", shopAssistantInputBean.getPhone());
        requestParams.put("disable", ""+shopAssistantInputBean.getStatus());
        requestParams.put("type", "0"); //员工
        LoginBean loginBean = LoginUtils.getLoginBean(shopAssistantAddView.getCustomContext());
        if (loginBean != null) {
            // Concatenating with "" turns a null tenancyCode into the string "null" rather than
            // leaving the parameter out.
            requestParams.put("tenancyCode", ""+loginBean.getTenancyCode());
        }


        OkHttpRequest.getInstance().execute(shopAssistantAddView.getCustomContext(), Constants.getServer(), Api.UPDATE_SHOP_ASSISTANT, requestParams, RequestMethod.PUT,
                new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {
                        // net success
                        if (response != null && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                            // The view gets the phone that was sent, because the response data is
                            // not read.
                            shopAssistantAddView.update(1, shopAssistantInputBean.getPhone());
                        }
                        //net exception
                        else if (response != null  && !TextUtils.isEmpty(response.getMsg())) {
                            ToastUtils.getInstance().showShort(shopAssistantAddView.getCustomContext(), response.getMsg());

                        } else {
                            ToastUtils.getInstance().showShort(shopAssistantAddView.getCustomContext(),R.string.text_network_error_hint);
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.getInstance().showShort(shopAssistantAddView.getCustomContext(), R.string.text_network_error_hint);

                    }
                });
    }

    @Override
    public void enable(final int position, final int status, String userId) {

        if (!NetUtils.isConnected(shopAssistantAddView.getCustomContext())) {
            shopAssistantAddView.error(0);
            return;
        }
        RequestParams requestParams = new RequestParams();
        // String.valueOf makes a null userId the string "null"; the status is sent under the key
        // "state".
        requestParams.put("userId", String.valueOf(userId));
        requestParams.put("state", String.valueOf(status));

        OkHttpRequest.getInstance().execute(shopAssistantAddView.getCustomContext(), Constants.getServer(), Api.STATE_SHOP_ASSISTANT, requestParams, RequestMethod.PUT,
                new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {
                        // net success
                        if (response != null && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                            // The view gets the status requested by the caller, captured as a
                            // final parameter, not a value from the response.
                            shopAssistantAddView.enable(1, status);
                        }
                        //net exception
                        else {
                            // Any non-200 reply gets the generic toast here; a server message is
                            // never shown.
                            ToastUtils.getInstance().showShort(shopAssistantAddView.getCustomContext(),R.string.text_network_error_hint);
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.getInstance().showShort(shopAssistantAddView.getCustomContext(), R.string.text_network_error_hint);

                    }
                });
    }

    @Override
    public void delete(int position, String userId) {

        ToastUtils.getInstance().showShort(shopAssistantManagementView.getCustomContext(), R.string.text_network_error_hint_delete_fail);

    }


}
