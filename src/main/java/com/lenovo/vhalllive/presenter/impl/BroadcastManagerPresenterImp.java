/*
 * Builds the query for one page of the broadcast list, hands it to a BroadcastModelImp, and
 * reports the outcome to the BaseView given at construction. The two-argument form turns a page
 * number into an offset and passes it to the three-argument form, which maps the list type to a
 * status filter. An empty or missing list and a failed request both reach the view as code 0 with
 * no data, so the view cannot tell them apart; only a non-empty list arrives with
 * CodeStatus.REQUEST_SUCCESS.
 */
package com.lenovo.vhalllive.presenter.impl;

import com.lenovo.util.base.BaseView;
import com.lenovo.vhalllive.bean.AListBean;
import com.lenovo.vhalllive.bean.LiveListItemBean;
import com.lenovo.vhalllive.model.BroadcastModel;
import com.lenovo.vhalllive.model.impl.BroadcastModelImp;
import com.lenovo.vhalllive.presenter.BroadcastManagerPresenter;
import com.lenovo.vhalllive.presenter.RequestCallback;
import com.lenovo.vhalllive.utils.CodeStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class BroadcastManagerPresenterImp implements BroadcastManagerPresenter {

    private BaseView baseView;
    private BroadcastModel broadcastModel;

    public BroadcastManagerPresenterImp(BaseView baseView) {
        this.baseView = baseView;
        broadcastModel = new BroadcastModelImp();
    }

    @Override
    public void getBroadcastList(int type, int page) {
        // Ten items per page, so page 2 becomes pos 20.
        getBroadcastList(type, page, page * 10);
    }


    @Override
    public void getBroadcastList(final int type, int page, int pos) {
        Map<String, Object> pamaras = new HashMap<>();
        // Type 0 sends status as the JSON text [1,2], type 1 sends the number 5, and any other
        // type sends no status at all, only pos.
        if (type == 0) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(1);
            jsonArray.put(2);
            pamaras.put("status", jsonArray.toString());
        } else if (type == 1) {
            pamaras.put("status", 5);
        }
        pamaras.put("pos", pos);
        //请求数据
        broadcastModel.getBroadcastList(pamaras, LiveListItemBean.class, new RequestCallback<AListBean<LiveListItemBean>>() {
            @Override
            public void onResponse(AListBean<LiveListItemBean> aListBean) {
                // The checks short-circuit, so getLists() is only called on a non-null bean and
                // size() only on a non-null list.
                if (aListBean == null || aListBean.getLists() == null
                        || aListBean.getLists().size() <= 0) {
                    baseView.showResult(0, null);
                } else {
                    baseView.showResult(CodeStatus.REQUEST_SUCCESS, aListBean);
                }
            }

            @Override
            public void onError() {
                baseView.showResult(0, null);
            }
        });
    }

}
