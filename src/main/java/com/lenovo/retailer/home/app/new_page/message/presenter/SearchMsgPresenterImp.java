/*
 * Backs the message search screen with one request per page. After a connectivity check, it sends
 * the view's keyword, the page number the caller passes, a fixed page size and the user id. A
 * "200" response always yields a list for suggest, empty when there is no data or it cannot be
 * parsed, so the view can treat an empty page as the end of results. Any other code or a network
 * error gives error(1); offline gives error(0) without a request.
 */
package com.lenovo.retailer.home.app.new_page.message.presenter;

import android.text.TextUtils;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.message.bean.MsgBean;
import com.lenovo.retailer.home.app.new_page.message.view.SearchMsgView;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Reads the keyword from the view and requests pages of PAGE_SIZE messages; an empty page means
 * there are no more.
 */
public class SearchMsgPresenterImp implements SearchMsgPresenter {

    /**
     * Sent as the size parameter with each page request.
     */
    private static final String PAGE_SIZE = "10";

    private SearchMsgView searchMsgView;

    public SearchMsgPresenterImp(SearchMsgView searchMsgView) {
        this.searchMsgView = searchMsgView;
    }

    @Override
    public void searchMsg(String page) {
        if (!NetUtils.isConnected(searchMsgView.getCustomContext())) {
            searchMsgView.error(0);
            return;
        }
        RequestParams params = new RequestParams();
        // A null keyword is sent as an empty string rather than left out.
        params.put("keyword", searchMsgView.getSearchKey() == null ? "" : searchMsgView.getSearchKey());
        params.put("page", page);
        params.put("size", PAGE_SIZE);
        params.put("userId", UserManager.getUserId(searchMsgView.getCustomContext()));
        OkHttpRequest.getInstance().execute(searchMsgView.getCustomContext(), Api.FINDBYTITLEANDCONTENT, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && "200".equals(resultBean.getCode())) {
                    List<MsgBean.DataBean> list = null;
                    if (!TextUtils.isEmpty(resultBean.getData())) {
                        list = GsonUtils.getBeanList(resultBean.getData(), MsgBean.DataBean.class);
                    }
                    // An empty list, never null, reaches the view, so it can test the size
                    // directly.
                    searchMsgView.suggest(list == null ? new ArrayList<>() : list);
                } else {
                    // Covers a null response as well as any code other than "200".
                    searchMsgView.error(1);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                searchMsgView.error(1);
            }
        });
    }
}
