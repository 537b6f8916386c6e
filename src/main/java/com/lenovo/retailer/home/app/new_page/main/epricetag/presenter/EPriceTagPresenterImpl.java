/*
 * Loads the paged product list for the price-tag screen and hands it to the view. refresh always
 * asks for page one and replaces the view's data through fresh, while loadmore asks for the next
 * page and appends it through more. Both send the view's order type and, when it is non-empty, its
 * search keyword. pageNum is the state they share: refresh resets it to 1 on a non-empty result,
 * and loadmore advances it before sending and steps it back on failure. The second argument to the
 * view's error method is true only for load-more.
 */
package com.lenovo.retailer.home.app.new_page.main.epricetag.presenter;

import android.text.TextUtils;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.epricetag.bean.ProductBeanEx;
import com.lenovo.retailer.home.app.new_page.main.epricetag.view.IEPriceTagView;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import java.util.List;

import okhttp3.Call;

public class EPriceTagPresenterImpl implements IEPriceTagPresenter {

    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int DEFAULT_PAGE_NUM = 1;
    /**
     * pageSize starts at the default and only refresh reads it; loadmore always sends
     * DEFAULT_PAGE_SIZE.
     */
    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * The last page the view holds, or the page currently being requested; it starts at 1.
     */
    private int pageNum = DEFAULT_PAGE_NUM;

    private IEPriceTagView priceTagView;

    public EPriceTagPresenterImpl(IEPriceTagView productView) {
        this.priceTagView = productView;
    }

    @Override
    public void refresh() {
        // 错误类型：0 无网络，1 无数据，2 请求出错
        if (!NetUtils.isConnected(priceTagView.getCustomContext())) {
            priceTagView.error(0, false);
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageSize", Integer.toString(pageSize));
        requestParams.put("orderType", priceTagView.getOrderType());
        String key = priceTagView.getSearchKeyword();
        if (!TextUtils.isEmpty(key)) {
            requestParams.put("keyword", key);
        }
        // The first page is always requested, whatever pageNum holds.
        requestParams.put("pageNum", Integer.toString(DEFAULT_PAGE_NUM));

        OkHttpRequest.getInstance().execute(priceTagView.getCustomContext(), "https://api.retailcloud.example/pcsd-retailhome-app/assistantApp/", Api.E_PRICE_TAG, requestParams, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("200")) {
                    List<ProductBeanEx> beanList = GsonUtils.getBeanList(resultBean.getData(), ProductBeanEx.class);
                    if (beanList != null && beanList.size() > 0) {
                        priceTagView.fresh(beanList);
                        // 每次刷新后就把页数置为1
                        pageNum = DEFAULT_PAGE_NUM;
                    } else {
                        priceTagView.error(1, false);
                    }
                } else {
                    priceTagView.error(2, false);
                    ToastUtils.getInstance().showShort(priceTagView.getCustomContext(), R.string.data_error);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                priceTagView.error(2, false);
                ToastUtils.getInstance().showShort(priceTagView.getCustomContext(), R.string.data_error);
            }
        });
    }

    @Override
    public void loadmore() {
        if (!NetUtils.isConnected(priceTagView.getCustomContext())) {
            priceTagView.error(0, true);
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageSize", Integer.toString(DEFAULT_PAGE_SIZE));
        requestParams.put("orderType", priceTagView.getOrderType());
        String key = priceTagView.getSearchKeyword();
        if (!TextUtils.isEmpty(key)) {
            requestParams.put("keyword", key);
        }
        // The field is advanced before the request is sent and its new value captured, so each
        // callback knows which page it asked for. Example: with pageNum at 1, this sends pageNum=2
        // and leaves the field at 2.
        final int requestedPage = ++pageNum;
        requestParams.put("pageNum", Integer.toString(requestedPage));

        OkHttpRequest.getInstance().execute(priceTagView.getCustomContext(), "https://api.retailcloud.example/pcsd-retailhome-app/assistantApp/", Api.E_PRICE_TAG, requestParams, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("200")) {
                    List<ProductBeanEx> beanList = GsonUtils.getBeanList(resultBean.getData(), ProductBeanEx.class);
                    if (beanList != null && beanList.size() > 0) {
                        priceTagView.more(beanList);
                    } else {
                        // An empty page leaves pageNum at the requested value, and the view
                        // receives error code 1 with the load-more flag.
                        priceTagView.error(1, true);
                        ToastUtils.getInstance().showShort(priceTagView.getCustomContext(), R.string.data_no_more);
                    }
                } else {
                    // Steps back only if nothing moved pageNum in the meantime. Example: a request
                    // for page 2 fails with the field still at 2, so it returns to 1 and the next
                    // loadmore asks for page 2 again. If a successful refresh has already reset it
                    // to 1, the check fails and 1 stays.
                    if (pageNum == requestedPage) {
                        pageNum--;
                    }
                    // A failed load-more only shows a toast and does not call the view's error
                    // method.
                    ToastUtils.getInstance().showShort(priceTagView.getCustomContext(), R.string.data_error);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (pageNum == requestedPage) {
                    pageNum--;
                }
                ToastUtils.getInstance().showShort(priceTagView.getCustomContext(), R.string.data_error);
            }
        });
    }
}
