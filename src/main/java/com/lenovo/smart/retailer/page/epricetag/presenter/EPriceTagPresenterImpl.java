/*
 * Loads the electronic price-tag product list page by page for an IEPriceTagView. refresh asks for
 * page 1 and resets pageNum after a non-empty result; loadmore asks for the page after pageNum and
 * rolls the counter back when that request fails. Both read the order type and an optional keyword
 * from the view, post to the E_PRICE_TAG endpoint and parse the data into ProductBeanEx lists.
 * Results go to fresh, more or error, whose boolean is false from refresh and true from loadmore.
 */
package com.lenovo.smart.retailer.page.epricetag.presenter;

import android.text.TextUtils;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;
import com.lenovo.smart.retailer.page.epricetag.view.IEPriceTagView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import java.util.List;

import okhttp3.Call;

public class EPriceTagPresenterImpl implements IEPriceTagPresenter {
    /**
     * Both calls send this page size; refresh reads it through the pageSize field, while loadmore
     * uses the constant directly.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int DEFAULT_PAGE_NUM = 1;
    private IEPriceTagView priceTagView;

    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * Last page handed to the view; loadmore requests pageNum + 1.
     */
    private int pageNum = DEFAULT_PAGE_NUM;

    public EPriceTagPresenterImpl(IEPriceTagView priceTagView) {
        this.priceTagView = priceTagView;
    }

    @Override
    public void refresh() {
        // Offline gives error code 0, and no request is sent.
        if (!NetUtils.isConnected(priceTagView.getCustomContext())) {
            priceTagView.error(0, false);
            return;
        }
        OkHttpRequest okHttpRequest = OkHttpRequest.getInstance();
        RequestParams params = new RequestParams();
        params.put("pageSize", Integer.toString(pageSize));
        params.put("orderType", priceTagView.getOrderType());
        String key = priceTagView.getSearchKeyword();
        if (!TextUtils.isEmpty(key)) {
            params.put("keyword", key);
        }
        // Always the first page, independent of pageNum, so a refresh discards any paging done so
        // far.
        params.put("pageNum", Integer.toString(DEFAULT_PAGE_NUM));

        okHttpRequest.execute(priceTagView.getCustomContext(), "https://api.retailer.example/pcsd-retailhome-app/assistantApp/", Api.E_PRICE_TAG, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean result) {
                if (result != null && !TextUtils.isEmpty(result.getCode()) && result.getCode().equals("200")) {
                    List<ProductBeanEx> list = GsonUtils.getBeanList(result.getData(), ProductBeanEx.class);
                    if (list != null && list.size() > 0) {
                        priceTagView.fresh(list);
                        // Reset only after a non-empty page arrives, so the next loadmore asks for
                        // page 2. Empty or failed refreshes leave pageNum as it was.
                        pageNum = DEFAULT_PAGE_NUM;
                    } else {
                        // A successful response with no rows gives code 1; a non-200 or missing
                        // code gives 2 plus a toast.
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
        OkHttpRequest okHttpRequest = OkHttpRequest.getInstance();
        RequestParams params = new RequestParams();
        params.put("pageSize", Integer.toString(DEFAULT_PAGE_SIZE));
        params.put("orderType", priceTagView.getOrderType());
        String key = priceTagView.getSearchKeyword();
        if (!TextUtils.isEmpty(key)) {
            params.put("keyword", key);
        }
        // Advanced before the request and rolled back if the request fails, so the same page is
        // asked for again on the next call.
        pageNum++;
        // Captured for the callbacks, which may run after another loadmore has advanced pageNum
        // again.
        final int requestedPage = pageNum;
        params.put("pageNum", Integer.toString(requestedPage));

        okHttpRequest.execute(priceTagView.getCustomContext(), "https://api.retailer.example/pcsd-retailhome-app/assistantApp/", Api.E_PRICE_TAG, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("200")) {
                    List<ProductBeanEx> list = GsonUtils.getBeanList(resultBean.getData(), ProductBeanEx.class);
                    if (list != null && list.size() > 0) {
                        priceTagView.more(list);
                    } else {
                        // An empty page is not rolled back, so pageNum stays on the page that
                        // returned nothing.
                        priceTagView.error(1, true);
                        ToastUtils.getInstance().showShort(priceTagView.getCustomContext(), R.string.data_no_more);
                    }
                } else {
                    rollBackPage(requestedPage);
                    ToastUtils.getInstance().showShort(priceTagView.getCustomContext(), R.string.data_error);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                rollBackPage(requestedPage);
                ToastUtils.getInstance().showShort(priceTagView.getCustomContext(), R.string.data_error);
            }
        });
    }

    /**
     * Steps pageNum back only if nothing changed it since the request. Example: pageNum is 2,
     * loadmore sets it to 3 and sends 3, the call fails, and pageNum returns to 2. If a second
     * loadmore had already raised it to 4, the failure of page 3 leaves 4 alone.
     */
    private void rollBackPage(int requestedPage) {
        if (pageNum == requestedPage) {
            pageNum = requestedPage - 1;
        }
    }
}
