/*
 * Fetches paged lists of sub-areas, discussions, comments and messages and hands the outcome to
 * the BaseView through showMessage with a numeric status. Every public method except the
 * management case funnels into getList, which treats -1 or an empty message as "leave this field
 * out"; the management list uses getMyManagerList and its own endpoint. Each request carries page,
 * the shared LIST_AMOUNT page size and the token read from preferences with the view's context.
 * The view gets 0 on a network error or any code other than "200", and 1 or 2 with the raw data on
 * success.
 */
package com.lenovo.shop_home.subarea.presenter;

import android.text.TextUtils;

import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.network.RequestUtil;
import com.lenovo.shop_home.network.ResponseCallBack;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.basecore.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class DataListPresenterImp implements IDataListPresenter {
    private BaseView baseView;

    public DataListPresenterImp(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void getSubAreaList(int topicId, int type, int page) {
        // Any type other than 0, 1 or 2 sends no request, so the view gets no callback at all.
        if (type == 0) {
            //所有专区
            getList(topicId, -1, -1, null, false, page);
        } else if (type == 1) {
            //我订阅专区
            getList(topicId, -1, -1, null, true, page);
        } else if (type == 2) {
            //我的管理
            getMyManagerList(topicId, page);
        }
    }

    @Override
    public void getDiscussionList(int subTopicId, boolean ifMy, int page) {
        getList(-1, subTopicId, -1, null, ifMy, page);
    }

    @Override
    public void getCommentList(int discussionId, boolean ifMy, int page) {
        getList(-1, -1, discussionId, null, ifMy, page);
    }

    @Override
    public void getMessageList(String message, int page) {
        getList(-1, -1, -1, message, false, page);
    }


    /**
     * Because -1 marks an absent id, an id of -1 can never be sent; ifMy is only added when true,
     * so false is expressed by leaving it out. For example getCommentList(7, false, 2) sends
     * discussionId=7, page=2, amount and token only.
     */
    private void getList(int topicId, int subTopicId, int discussionId, String msgType, boolean ifMy, int page) {
        Map<String, String> map = new HashMap<>();
        if (topicId != -1) {
            map.put("topicId", String.valueOf(topicId));
        }
        if (subTopicId != -1) {
            map.put("subTopicId", String.valueOf(subTopicId));
        }
        if (discussionId != -1) {
            map.put("discussionId", String.valueOf(discussionId));
        }
        if (!TextUtils.isEmpty(msgType)) {
            map.put("message", msgType);
        }
        if (ifMy) {
            map.put("ifMy", String.valueOf(ifMy));
        }
        map.put("page", String.valueOf(page));
        map.put("amount", SamConstants.LIST_AMOUNT);
        map.put("token", PreferencesUtils.getStringValue("token", baseView.getContext()));
        RequestUtil.getInstance().execute(SamConstants.GET_DATA_LIST, map, new ResponseCallBack() {
            @Override
            public void onError(String error) {
                baseView.showMessage(0, "");
            }

            @Override
            public void onResponse(ResultBean result) {
                // The code is compared as the string "200"; an empty code counts as failure.
                if (TextUtils.isEmpty(result.getCode()) || !"200".equals(result.getCode())) {
                    baseView.showMessage(0, "");
                } else {
                    // The match ignores case, so "LIKE" also yields status 2; every other message
                    // type, and every non-message list, yields 1.
                    if (!TextUtils.isEmpty(msgType) && msgType.equalsIgnoreCase("like")) {
                        //获得我的点赞列表
                        baseView.showMessage(2, result.getData());
                    } else {
                        //成功获得列表
                        baseView.showMessage(1, result.getData());
                    }
                }
            }
        });
    }


    /**
     * Builds the same paging fields as getList but with only an optional topicId, and its success
     * always reports status 1.
     */
    private void getMyManagerList(int topicId, int page) {
        Map<String, String> map = new HashMap<>();
        if (topicId != -1) {
            map.put("topicId", String.valueOf(topicId));
        }
        map.put("page", String.valueOf(page));
        map.put("amount", SamConstants.LIST_AMOUNT);
        map.put("token", PreferencesUtils.getStringValue("token", baseView.getContext()));
        RequestUtil.getInstance().execute(SamConstants.GET_TOPIC_LIST_CREATE, map, new ResponseCallBack() {
            @Override
            public void onError(String error) {
                baseView.showMessage(0, "");
            }

            @Override
            public void onResponse(ResultBean result) {
                if (TextUtils.isEmpty(result.getCode()) || !"200".equals(result.getCode())) {
                    baseView.showMessage(0, "");
                } else {
                    //成功获得列表
                    baseView.showMessage(1, result.getData());
                }
            }
        });
    }
}
