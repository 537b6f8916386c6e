/*
 * Requests the headline items of the home page and passes each answer to one BaseView through
 * showResult, with an action number as the first argument. The forum request tags its answer with
 * ACTION_BBS, while a news request tags its answer with the type it asked for, so the view can
 * tell which request came back. A failure still calls showResult, with null.
 */
package com.lenovo.retailer.home.app.new_page.main.home.leadnews.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.util.base.BaseView;

import okhttp3.Call;

public class NewsPresenterImpl implements INewsPresenter {

    /**
     * Answers are told apart only while callers of getNewsForItem pass news types other than 1,
     * because that method echoes its type as the action.
     */
    public static final int ACTION_BBS = 1;

    private BaseView view;

    public NewsPresenterImpl(BaseView view) {
        this.view = view;
    }

    /**
     * The newest recommended forum topic (type 1 of the forum's index list, one record).
     */
    @Override
    public void getBBSData(Context context) {
        RequestParams params = new RequestParams();
        params.put("type", "1");
        params.put("current", "1");
        params.put("size", "1");
        OkHttpRequest.getInstance().execute(context, Constants.getServer(), Api.GET_BBS_DATA, RequestMethod.GET, params, "", new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // Hands over the whole answer JSON rather than its data part, and does not check
                // the code. Only a missing or empty answer becomes null.
                view.showResult(ACTION_BBS, resultBean == null || TextUtils.isEmpty(resultBean.getJson()) ? null : resultBean.getJson());
            }

            @Override
            public void onError(Call call, Exception e) {
                view.showResult(ACTION_BBS, null);
            }
        });
    }

    /**
     * The newest item of one news type (2 cases, 3 news).
     */
    @Override
    public void getNewsForItem(Context context, final int type) {
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(type));
        params.put("userId", UserManager.getUserId(context));
        params.put("pageNum", "1");
        params.put("pageSize", "1");
        OkHttpRequest.getInstance().execute(context, Constants.getServer(), Api.GET_NEWS_LIST, RequestMethod.GET, params, "", new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // Unlike the forum call, this one requires code "200" and passes on only the data
                // part; an empty data string counts as a failure.
                boolean ok = resultBean != null && "200".equals(resultBean.getCode()) && !TextUtils.isEmpty(resultBean.getData());
                view.showResult(type, ok ? resultBean.getData() : null);
            }

            @Override
            public void onError(Call call, Exception e) {
                view.showResult(type, null);
            }
        });
    }
}
