/*
 * Sends delete and shield requests for topics, sub-areas and discussions, then reports the outcome
 * to a view through numeric showMessage codes. Each constructor sets one of the two view fields,
 * and the methods use whichever is non-null for the token and for results. deleteHt posts to
 * SamConstants.DESTROY and echoes the item as JSON on success. shieldDiscussion goes through
 * delete, which posts to SamConstants.DELETE with an optional type and reason read from a
 * DeleteHtView.
 */
package com.lenovo.shop_home.presenter;

import android.text.TextUtils;

import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.home.bean.HtItemBean;
import com.lenovo.shop_home.ht_view.DeleteHtView;
import com.lenovo.shop_home.network.RequestUtil;
import com.lenovo.shop_home.network.ResponseCallBack;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.shop_home.subarea.bean.SubAreaBean;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.basecore.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 主题/讨论/子区 操作
 * 删除
 */
public class HtDeletePresenterImp implements HtDeletePresenter {
    private BaseView baseView;
    private DeleteHtView deleteHtView;

    public HtDeletePresenterImp(BaseView baseView) {
        this.baseView = baseView;
    }

    public HtDeletePresenterImp(DeleteHtView deleteHtView) {
        this.deleteHtView = deleteHtView;
    }

    @Override
    public void deleteHt(Object ht) {
        // baseView takes precedence; with the DeleteHtView constructor it is null, so the other
        // view is used.
        BaseView view = baseView != null ? baseView : deleteHtView;
        Map<String, String> params = new HashMap<>();
        // An id of 12 on an HtItemBean sends topicId=12; any type other than the two checked sends
        // only the token.
        if (ht instanceof HtItemBean) {
            params.put("topicId", String.valueOf(((HtItemBean) ht).getId()));
        } else if (ht instanceof SubAreaBean) {
            params.put("subTopicId", String.valueOf(((SubAreaBean) ht).getId()));
        }
        params.put("token", PreferencesUtils.getStringValue("token", view.getContext()));
        RequestUtil.getInstance().execute(SamConstants.DESTROY, params, new ResponseCallBack() {

            @Override
            public void onResponse(ResultBean bean) {
                // Success requires the code string to be exactly "200". The item itself, not the
                // response data, is serialized for code 100, and every other outcome yields 400
                // with an empty message.
                if (!TextUtils.isEmpty(bean.getCode()) && "200".equals(bean.getCode())) {
                    view.showMessage(100, GsonUtils.toJson(ht));
                } else {
                    view.showMessage(400, "");
                }
            }

            @Override
            public void onError(String e) {
                view.showMessage(400, "");
            }
        });
    }

    @Override
    public void shieldDiscussion(int discussionId) {
        delete("discussionId", String.valueOf(discussionId));
    }

    /**
     * 提交删除请求，附带删除类型和原因
     *
     * @param key   参数名
     * @param value 参数值
     */
    private void delete(String key, String value) {

        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        // Type and reason come only from a DeleteHtView and are left out when empty, so
        // shieldDiscussion(42) with type "1" and no reason sends discussionId=42, deleteType=1 and
        // the token.
        if (deleteHtView != null) {
            if (!TextUtils.isEmpty(deleteHtView.getDeleteType())) {
                params.put("deleteType", deleteHtView.getDeleteType());
            }
            if (!TextUtils.isEmpty(deleteHtView.getReason())) {
                params.put("reason", deleteHtView.getReason());
            }
        }
        if (deleteHtView != null) {
            params.put("token", PreferencesUtils.getStringValue("token", deleteHtView.getContext()));
        } else if (baseView != null) {
            params.put("token", PreferencesUtils.getStringValue("token", baseView.getContext()));
        }

        RequestUtil.getInstance().execute(SamConstants.DELETE, params, new ResponseCallBack() {


            @Override
            public void onResponse(ResultBean bean) {
                if (!TextUtils.isEmpty(bean.getCode()) && "200".equals(bean.getCode())) {
                    // On success each non-null view receives 300 with the response data; on
                    // failure the first non-null view receives 400.
                    if (deleteHtView != null) {
                        deleteHtView.showMessage(300, bean.getData());
                    }
                    if (baseView != null) {
                        baseView.showMessage(300, bean.getData());
                    }

                } else {
                    if (deleteHtView != null) {
                        deleteHtView.showMessage(400, "");
                    } else if (baseView != null) {
                        baseView.showMessage(400, "");
                    }
                }
            }

            @Override
            public void onError(String e) {
                if (deleteHtView != null) {
                    deleteHtView.showMessage(400, "");
                } else if (baseView != null) {
                    baseView.showMessage(400, "");
                }
            }
        });
    }

}
