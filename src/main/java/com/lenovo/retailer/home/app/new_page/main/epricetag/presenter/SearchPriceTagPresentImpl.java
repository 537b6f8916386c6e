/*
 * Feeds the search screen two lists: a fixed set of hot keywords from hotSearch, and server
 * suggestions for the view's current key from suggest. suggest hands the view a list on every
 * response path. The list is empty when the call fails, the code is not 200, the data is the
 * literal text null, or parsing yields nothing. Only the no-network case uses the view's error
 * method instead.
 */
package com.lenovo.retailer.home.app.new_page.main.epricetag.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.epricetag.view.ISearchPriceTagView;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * 搜索界面 P 层
 */
public class SearchPriceTagPresentImpl implements ISearchPriceTagPresenter {

    private ISearchPriceTagView searchPriceTagView;

    private Context mContext;

    public SearchPriceTagPresentImpl(ISearchPriceTagView searchPriceTagView) {
        this.searchPriceTagView = searchPriceTagView;
        mContext = searchPriceTagView.getCustomContext();
    }

    @Override
    public void hotSearch() {
        String[] hots = { "小新", "YOGA", "拯救者", "ideapad", "IdeaCentre" };
        // Copied into an ArrayList because Arrays.asList is fixed-size, so the view receives a
        // list it can add to or remove from.
        List<String> list = new ArrayList<>(Arrays.asList(hots));
        searchPriceTagView.hotSearch(list);
    }

    @Override
    public void suggest() {
        if (!NetUtils.isConnected(mContext)) {
            // 0 表示无网络
            searchPriceTagView.error(0);
            ToastUtils.getInstance().showShort(mContext, R.string.no_netword_tip);
            return;
        }
        RequestParams requestParams = new RequestParams();
        // No emptiness check is made on the key here, unlike the keyword in the price-tag list
        // presenter.
        requestParams.put("keyword", searchPriceTagView.getSearchKey());
        OkHttpRequest.getInstance().execute(mContext, "https://api.retailcloud.example/pcsd-retailhome-app/assistantApp/", Api.SEARCH_SUGGEST, requestParams, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("200")) {
                    // A server body of the text null means no suggestions, and it is answered with
                    // an empty list before any parsing.
                    if (!TextUtils.isEmpty(resultBean.getData()) && resultBean.getData().equals("null")) {
                        searchPriceTagView.suggest(new ArrayList<String>());
                    } else {
                        List<String> beanList = GsonUtils.getBeanList(resultBean.getData(), String.class);
                        if (beanList != null) {
                            searchPriceTagView.suggest(beanList);
                        } else {
                            searchPriceTagView.suggest(new ArrayList<String>());
                        }
                    }
                } else {
                    searchPriceTagView.suggest(new ArrayList<String>());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                searchPriceTagView.suggest(new ArrayList<String>());
            }
        });
    }
}
