/*
 * Requests search results and keyword suggestions for the keyword that SearchView currently holds,
 * and passes the outcome back through the view's fresh, more, suggest and error methods. Each call
 * first checks connectivity, then sends loginId, userId and token from UserManager along with the
 * keyword. refresh always asks for page 1 and resets pageNum only when it succeeds. loadmore moves
 * pageNum forward before it sends, so a refresh should run first for each new keyword.
 */
package com.lenovo.smart.retailer.page.search.presenter;

import android.text.TextUtils;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;
import com.lenovo.smart.retailer.page.search.view.SearchView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Drives SearchView from the search endpoints. pageNum holds the last page requested, less any that failed. The first
 * argument of error is 0 when offline, 1 when no data comes back, and 2 on a bad response or
 * network failure.
 */
public class SearchPresenterImp implements SearchPresenter {

    private SearchView searchView;
    /**
     * Both pagination calls use the same page size, one through the pageSize field and one through
     * this constant.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int DEFAULT_PAGE_NUM = 1;
    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * Starts at 1, and a successful refresh sets it back to 1, so the next loadmore asks for page
     * 2.
     */
    private int pageNum = DEFAULT_PAGE_NUM;

    public SearchPresenterImp(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void refresh() {
        // When offline, no request is sent; the view gets error code 0 and a toast appears.
        if (!NetUtils.isConnected(searchView.getCustomContext())) {
            searchView.error(0, false);
            ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.no_netword_tip);
            return;
        }
        // The analytics click event is logged only here, not for loadmore or suggest.
        UmengLog.onClickEvent(searchView.getCustomContext(), "search_product");
        RequestParams params = new RequestParams();
        params.put("loginId", UserManager.getLoginId(searchView.getCustomContext()));
        params.put("userId", UserManager.getUserId(searchView.getCustomContext()));
        params.put("token", UserManager.getToken(searchView.getCustomContext()));
        params.put("keyword", searchView.getSearchKey());
        params.put("pageSize", Integer.toString(pageSize));
        // The first page is requested whatever value pageNum holds.
        params.put("pageNum", Integer.toString(DEFAULT_PAGE_NUM));

        OkHttpRequest.getInstance().execute(searchView.getCustomContext(), "https://retail.example", Api.SEARCH, params, new ResponseCallBack() {

            @Override
            public void onResponse(ResultBean bean) {
                // A missing result, a missing code, or any code other than "200" counts as a
                // failed response.
                if (bean == null || TextUtils.isEmpty(bean.getCode()) || !bean.getCode().equals("200")) {
                    searchView.error(2, false);
                    ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.data_error);
                    return;
                }
                // Empty data and data that parses to no products both report error code 1, meaning
                // nothing was found.
                if (TextUtils.isEmpty(bean.getData())) {
                    searchView.error(1, false);
                    return;
                }
                List<ProductBeanEx> productList = GsonUtils.getBeanList(bean.getData(), ProductBeanEx.class);
                if (productList == null || productList.size() <= 0) {
                    searchView.error(1, false);
                    return;
                }
                searchView.fresh(productList);
                // pageNum is reset only after the view has the new list; a failed refresh leaves
                // it unchanged.
                pageNum = DEFAULT_PAGE_NUM;
            }

            @Override
            public void onError(Call call, Exception e) {
                searchView.error(2, false);
                ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.data_error);
            }
        });
    }

    @Override
    public void loadmore() {
        if (!NetUtils.isConnected(searchView.getCustomContext())) {
            searchView.error(0, false);
            ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.no_netword_tip);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(searchView.getCustomContext()));
        params.put("loginId", UserManager.getLoginId(searchView.getCustomContext()));
        params.put("token", UserManager.getToken(searchView.getCustomContext()));
        params.put("keyword", searchView.getSearchKey());
        params.put("pageSize", Integer.toString(DEFAULT_PAGE_SIZE));
        // The page number is raised before the request goes out. After a refresh, pageNum is 1 and
        // this call sends 2; if that call fails, pageNum drops back to 1, so the next try asks for
        // page 2 again.
        params.put("pageNum", Integer.toString(++pageNum));

        OkHttpRequest.getInstance().execute(searchView.getCustomContext(), "https://retail.example", Api.SEARCH, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean bean) {
                if (bean == null || TextUtils.isEmpty(bean.getCode()) || !bean.getCode().equals("200")) {
                    // The increment is rolled back so that a retry requests the same page.
                    pageNum--;
                    ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.data_error);
                    return;
                }
                List<ProductBeanEx> productList = GsonUtils.getBeanList(bean.getData(), ProductBeanEx.class);
                if (productList == null || productList.size() <= 0) {
                    // The second argument, true, marks this as a load-more outcome; the toast
                    // tells the user there is no more data.
                    searchView.error(1, true);
                    ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.data_no_more);
                    return;
                }
                searchView.more(productList);
            }

            @Override
            public void onError(Call call, Exception e) {
                pageNum--;
                ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.data_error);
            }
        });
    }

    @Override
    public void suggest() {
        if (!NetUtils.isConnected(searchView.getCustomContext())) {
            searchView.error(0, false);
            ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.no_netword_tip);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(searchView.getCustomContext()));
        params.put("loginId", UserManager.getLoginId(searchView.getCustomContext()));
        params.put("token", UserManager.getToken(searchView.getCustomContext()));
        params.put("keyword", searchView.getSearchKey());
        // Suggestions go to the server from Constants with the SEARCH_SUGGEST path and carry no
        // paging parameters.
        OkHttpRequest.getInstance().execute(searchView.getCustomContext(), Constants.getServer(), Api.SEARCH_SUGGEST, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean bean) {
                // Every path that does not succeed passes an empty list, so the view always
                // receives a list and never a call to error.
                List<String> emptyList = new ArrayList<>();
                if (bean == null || TextUtils.isEmpty(bean.getCode()) || !bean.getCode().equals("200")) {
                    searchView.suggest(emptyList);
                    return;
                }
                // Data that is literally the text "null", a JSON null, is treated the same as
                // empty data.
                if (TextUtils.isEmpty(bean.getData()) || (!TextUtils.isEmpty(bean.getData()) && "null".equals(bean.getData()))) {
                    searchView.suggest(emptyList);
                    return;
                }
                List<String> suggestList = GsonUtils.getBeanList(bean.getData(), String.class);
                if (suggestList != null) {
                    searchView.suggest(suggestList);
                } else {
                    searchView.suggest(emptyList);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A network failure also produces an empty suggestion list rather than an error.
                searchView.suggest(new ArrayList<String>());
            }
        });
    }
}
