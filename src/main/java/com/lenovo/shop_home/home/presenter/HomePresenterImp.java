/*
 * Builds form parameters, sends them through RequestUtil and reports the outcome to a view. Each
 * constructor sets only one of the two views. List loading reports to iHomeView, while topic
 * transfer and new-discussion lookup report to baseView. A response counts as success only when
 * its code is "200" and its data is non-empty. destroy() clears iHomeView so that list responses
 * arriving later are dropped.
 */
package com.lenovo.shop_home.home.presenter;

import android.text.TextUtils;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.bean.AListBean;
import com.lenovo.shop_home.home.bean.HtItemBean;
import com.lenovo.shop_home.home.view.IHomeView;
import com.lenovo.shop_home.network.RequestUtil;
import com.lenovo.shop_home.network.ResponseCallBack;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.shop_home.subarea.bean.SubAreaBean;
import com.lenovo.basecore.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class HomePresenterImp implements IHomePresenter {
    public IHomeView iHomeView;
    public BaseView baseView;

    public HomePresenterImp(IHomeView iHomeView) {
        this.iHomeView = iHomeView;
    }

    public HomePresenterImp(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void loadList(String type, int page) {
        // The paging form reads the saved "token" through iHomeView's context and uses
        // SamConstants.LIST_AMOUNT as the page size.
        loadList(type, PreferencesUtils.getStringValue("token", iHomeView.getContext()), page, SamConstants.LIST_AMOUNT);
    }

    @Override
    public void getSingleData(String type, String token) {
        // Requests the first page with an amount of "1", so at most a single item comes back.
        loadList(type, token, 0, "1");

    }

    @Override
    public void loadList(String type, String token, int page, String amount) {
        Map<String, String> data = new HashMap<>();
        data.put("token", token);
        // Callers count pages from zero, but the request counts from one: page 0 is sent as "1".
        data.put("page", String.valueOf(page + 1));
        data.put("amount", String.valueOf(amount));
        data.put("type", type);
        // The endpoint is chosen from the type, so each list type has its own URL.
        RequestUtil.getInstance().execute(SamConstants.getTopicUrl(type), data, new ResponseCallBack() {

            @Override
            public void onError(String errorMessage) {
                // An error delivers null, the same as a failed response, so the view handles both
                // as "no data".
                iHomeView.loadSuccess(null);
            }

            @Override
            public void onResponse(ResultBean result) {
                // Returns early when destroy() has cleared the view before the response arrived.
                if (iHomeView == null) {
                    return;
                }
                // On this path loadComplete always runs before loadSuccess.
                iHomeView.loadComplete();
                if (!TextUtils.isEmpty(result.getCode()) && "200".equals(result.getCode()) && !TextUtils.isEmpty(result.getData())) {
                    iHomeView.loadSuccess(AListBean.fromJson(result.getData(), HtItemBean.class));
                } else {
                    iHomeView.loadSuccess(null);
                }
            }
        });
    }

    @Override
    public void transferTopic(Object tag) {
        Map<String, String> data = new HashMap<>();
        data.put("token", PreferencesUtils.getStringValue("token", baseView.getContext()));
        // The tag's class picks the id key: HtItemBean sends topicId and SubAreaBean sends
        // subTopicId. Any other object sends only the token.
        if (tag instanceof HtItemBean) {
            data.put("topicId", String.valueOf(((HtItemBean) tag).getId()));
        }
        if (tag instanceof SubAreaBean) {
            data.put("subTopicId", String.valueOf(((SubAreaBean) tag).getId()));
        }
        RequestUtil.getInstance().execute(SamConstants.TRANSFER_TOPIC, data, new ResponseCallBack() {

            @Override
            public void onError(String errorMessage) {
                baseView.showMessage(400, baseView.getContext().getResources().getString(R.string.error_transfer_topic_fail));
            }

            @Override
            public void onResponse(ResultBean result) {
                if (!TextUtils.isEmpty(result.getCode()) && "200".equals(result.getCode()) && !TextUtils.isEmpty(result.getData())) {
                    // Code 205 passes the server's data on as the message. Code 400 carries the
                    // localized transfer-failure text for errors and for unsuccessful responses.
                    baseView.showMessage(205, result.getData());
                } else {
                    baseView.showMessage(400, baseView.getContext().getResources().getString(R.string.error_transfer_topic_fail));
                }
            }
        });
    }

    @Override
    public void getNewDiscussion(String token) {
        Map<String, String> data = new HashMap<>();
        data.put("token", token);
        RequestUtil.getInstance().execute(SamConstants.GET_NEW_DISCUSSION, data, new ResponseCallBack() {

            @Override
            public void onError(String errorMessage) {
                // -1 with a null message signals failure; 0 with the data signals success.
                baseView.showMessage(-1, null);
            }

            @Override
            public void onResponse(ResultBean result) {
                if (!TextUtils.isEmpty(result.getCode()) && "200".equals(result.getCode()) && !TextUtils.isEmpty(result.getData())) {
                    baseView.showMessage(0, result.getData());
                } else {
                    baseView.showMessage(-1, null);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Only iHomeView is cleared; baseView keeps its reference.
        iHomeView = null;
    }

}
