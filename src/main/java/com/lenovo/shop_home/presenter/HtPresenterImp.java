/*
 * Requests a user's role, pins a topic, sub-area or discussion, and fetches one item's details,
 * reporting each result to a view through showMessage codes. getRole reads only launchView, which
 * the HtLaunchView constructor sets. adminTop and getOne read only baseView, which the BaseView
 * constructor sets, so each method needs the matching constructor. Every request carries the token
 * stored under "token" in preferences and counts as successful only when its code string is "200".
 */
package com.lenovo.shop_home.presenter;

import android.text.TextUtils;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.discussion.bean.DiscussionBean;
import com.lenovo.shop_home.home.bean.HtItemBean;
import com.lenovo.shop_home.ht_view.HtLaunchView;
import com.lenovo.shop_home.network.RequestUtil;
import com.lenovo.shop_home.network.ResponseCallBack;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.shop_home.subarea.bean.SubAreaBean;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.basecore.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class HtPresenterImp implements HtPresenter {
    private HtLaunchView launchView;
    private BaseView baseView;


    public HtPresenterImp(HtLaunchView preView) {
        this.launchView = preView;
    }

    public HtPresenterImp(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void getRole() {

        Map<String, String> params = new HashMap<>();
        // The user value comes from the view's getUser_2, and the version is a fixed string.
        params.put("user", launchView.getUser_2());
        params.put("version", "1.0.1");
        params.put("token", PreferencesUtils.getStringValue("token", launchView.getContext()));
        RequestUtil.getInstance().execute(SamConstants.GET_ROLE, params, new ResponseCallBack() {


            @Override
            public void onResponse(ResultBean bean) {
                // Success passes the role data with 100; any other code or a request error shows
                // the get_role_fail string with 400.
                if (!TextUtils.isEmpty(bean.getCode()) && "200".equals(bean.getCode())) {
                    launchView.showMessage(100, bean.getData());
                } else {
                    launchView.showMessage(400, launchView.getContext().getResources().getString(R.string.get_role_fail));
                }
            }

            @Override
            public void onError(String e) {

                launchView.showMessage(400, launchView.getContext().getResources().getString(R.string.get_role_fail));
            }
        });

    }

    @Override
    public void adminTop(Object object) {
        // A null object returns at once with no request and no callback.
        if (object == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The parameter key follows the object's type, so a DiscussionBean with id 5 sends
        // discussionId=5; other types send only the token.
        if (object instanceof HtItemBean) {
            params.put("topicId", String.valueOf(((HtItemBean) object).getId()));
        } else if (object instanceof SubAreaBean) {
            params.put("subTopicId", String.valueOf(((SubAreaBean) object).getId()));
        } else if (object instanceof DiscussionBean) {
            params.put("discussionId", String.valueOf(((DiscussionBean) object).getId()));
        }
        params.put("token", PreferencesUtils.getStringValue("token", baseView.getContext()));
        RequestUtil.getInstance().execute(SamConstants.ADMIN_TOP, params, new ResponseCallBack() {


            @Override
            public void onResponse(ResultBean bean) {
                // Success also needs non-empty data. A SubAreaBean is then echoed as JSON with 304
                // and any other object with 303, while failures show the operation_exception
                // string with 401.
                if (!TextUtils.isEmpty(bean.getCode()) && "200".equals(bean.getCode()) && !TextUtils.isEmpty(bean.getData())) {
                    if (object instanceof SubAreaBean) {
                        baseView.showMessage(304, GsonUtils.toJson(object));
                    } else {
                        baseView.showMessage(303, GsonUtils.toJson(object));
                    }
                } else {
                    baseView.showMessage(401, baseView.getContext().getResources().getString(R.string.operation_exception));
                }
            }

            @Override
            public void onError(String e) {
                baseView.showMessage(401, baseView.getContext().getResources().getString(R.string.operation_exception));
            }
        });

    }

    //子区/主题 详情获取
    @Override
    public void getOne(String htType, int htId) {
        // An empty htType returns with no request or callback.
        if (TextUtils.isEmpty(htType)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // htType is used as the parameter name itself, so a key k with htId 7 sends k=7.
        params.put(htType, String.valueOf(htId));
        params.put("token", PreferencesUtils.getStringValue("token", baseView.getContext()));

        RequestUtil.getInstance().execute(SamConstants.GET_ONE, params, new ResponseCallBack() {


            @Override
            public void onResponse(ResultBean bean) {
                // Non-empty data under code "200" is passed on with 208; otherwise the view gets
                // 401 with the operation_exception string.
                if (!TextUtils.isEmpty(bean.getCode()) && "200".equals(bean.getCode()) && !TextUtils.isEmpty(bean.getData())) {
                    baseView.showMessage(208, bean.getData());
                } else {
                    baseView.showMessage(401, baseView.getContext().getResources().getString(R.string.operation_exception));
                }
            }

            @Override
            public void onError(String e) {

                baseView.showMessage(401, baseView.getContext().getResources().getString(R.string.operation_exception));
            }
        });

    }
}
