/*
 * Feeds a search view two kinds of data: a fixed list of hot words returned without any request,
 * and keyword suggestions fetched from SEARCH_SUGGEST with the view's current search key. Apart
 * from the offline case, every suggestion outcome, errors included, reaches the view as a list,
 * empty when nothing usable came back.
 */
package com.lenovo.smart.retailer.page.epricetag.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.epricetag.view.ISearchPriceTagView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class SearchPriceTagPresentImpl implements ISearchPriceTagPresenter {
    private Context mContext;
    private ISearchPriceTagView searchPriceTagView;

    public SearchPriceTagPresentImpl(ISearchPriceTagView searchPriceTagView) {
        this.searchPriceTagView = searchPriceTagView;
        mContext = searchPriceTagView.getCustomContext();
    }

    @Override
    public void hotSearch() {
        // Five fixed words, the same on every call.
        String[] hotWords = {"小新", "YOGA", "拯救者", "ideapad", "IdeaCentre"};
        // Copied into an ArrayList so the view receives a resizable list instead of the fixed-size
        // Arrays.asList view.
        searchPriceTagView.hotSearch(new ArrayList<>(Arrays.asList(hotWords)));
    }

    @Override
    public void suggest() {
        // Offline is the only path that calls error, with code 0, and it also shows a toast.
        if (!NetUtils.isConnected(mContext)) {
            searchPriceTagView.error(0);
            ToastUtils.getInstance().showShort(mContext, R.string.no_netword_tip);
            return;
        }
        OkHttpRequest okHttpRequest = OkHttpRequest.getInstance();
        RequestParams params = new RequestParams();
        params.put("keyword", searchPriceTagView.getSearchKey());

        okHttpRequest.execute(mContext, "https://api.retailer.example/pcsd-retailhome-app/assistantApp/", Api.SEARCH_SUGGEST, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("200")) {
                    // A 200 reply whose data is the text null is treated as no suggestions before
                    // parsing.
                    if (!TextUtils.isEmpty(resultBean.getData()) && resultBean.getData().equals("null")) {
                        searchPriceTagView.suggest(new ArrayList<>());
                        return;
                    }
                    List<String> list = GsonUtils.getBeanList(resultBean.getData(), String.class);
                    // A null from parsing also becomes an empty list.
                    if (list != null) {
                        searchPriceTagView.suggest(list);
                    } else {
                        searchPriceTagView.suggest(new ArrayList<>());
                    }
                } else {
                    searchPriceTagView.suggest(new ArrayList<>());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Request failures clear the suggestions instead of showing an error.
                searchPriceTagView.suggest(new ArrayList<>());
            }
        });
    }
}
