/*
 * Sends follow, unfollow, like and unlike requests and reports each outcome to the BaseView as a
 * numeric status plus a string. Topic and sub-area actions share follow and unFollow, where -1
 * marks the id not in use and also picks which failure text is shown. like reads the id and
 * current like flag from the bean, sends the opposite action, and returns the bean as JSON so the
 * view can find and update the item. Codes used: 200 follow done, 201 unfollow done, 401 follow or
 * unfollow failed, 202, 203 and 204 like toggled on a discussion, sub-reply or reply, 402 like
 * failed.
 */
package com.lenovo.shop_home.subarea.presenter;

import android.text.TextUtils;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.discussion.bean.DiscussionBean;
import com.lenovo.shop_home.discussion.reply.bean.ReplyBean;
import com.lenovo.shop_home.discussion.reply.bean.SubReplyBean;
import com.lenovo.shop_home.network.RequestUtil;
import com.lenovo.shop_home.network.ResponseCallBack;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.basecore.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class FollowPresenterImp implements IFollowPresenter {
    private BaseView baseView;

    public FollowPresenterImp(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void followHt(int topicId) {
        follow(topicId, -1);
    }

    @Override
    public void unFollowHt(int topicId) {
        unFollow(topicId, -1);
    }

    @Override
    public void followSubArea(int subTopicId) {
        follow(-1, subTopicId);
    }

    @Override
    public void unFollowSubArea(int subTopicId) {
        unFollow(-1, subTopicId);
    }

    /**
     * intent is used as the request parameter name that carries the id. An object of none of the
     * three bean types leaves likeId 0 and isLike false, so the unlike endpoint is called with id
     * 0.
     */
    @Override
    public void like(String intent, Object appObject) {
        int likeId = 0;
        boolean isLike = false;
        if (appObject instanceof DiscussionBean) {
            //讨论
            DiscussionBean bean = (DiscussionBean) appObject;
            likeId = bean.getId();
            // The request asks for the opposite of the current state: a bean whose ifLike is true
            // leads to USER_UNLIKE, false to USER_LIKE.
            isLike = !bean.isIfLike();
        }
        if (appObject instanceof ReplyBean) {
            //评论
            ReplyBean bean = (ReplyBean) appObject;
            likeId = bean.getId();
            isLike = !bean.isIfLike();
        }
        if (appObject instanceof SubReplyBean) {
            //子评论
            SubReplyBean bean = (SubReplyBean) appObject;
            likeId = bean.getId();
            isLike = !bean.isIfLike();
        }
        Map<String, String> params = new HashMap<>();
        params.put(intent, String.valueOf(likeId));
        params.put("token", PreferencesUtils.getStringValue("token", baseView.getContext()));
        RequestUtil.getInstance().execute(isLike ? SamConstants.USER_LIKE : SamConstants.USER_UNLIKE, params, new ResponseCallBack() {
            @Override
            public void onError(String error) {
                // The bean is serialised as it was passed in; nothing here flips its ifLike, so on
                // failure and success alike the view receives the state it sent and decides what
                // to change.
                baseView.showMessage(402, GsonUtils.toJson(appObject));
            }

            @Override
            public void onResponse(ResultBean result) {
                if (TextUtils.isEmpty(result.getCode()) || !"200".equals(result.getCode())) {
                    baseView.showMessage(402, GsonUtils.toJson(appObject));
                } else {
                    // SubReplyBean is tested before ReplyBean; any object that is neither,
                    // including one of another type, is reported with the discussion code 202.
                    if (appObject instanceof SubReplyBean) {
                        //子评论
                        baseView.showMessage(203, GsonUtils.toJson(appObject));
                    } else if (appObject instanceof ReplyBean) {
                        //评论
                        baseView.showMessage(204, GsonUtils.toJson(appObject));
                    } else {
                        //讨论
                        baseView.showMessage(202, GsonUtils.toJson(appObject));
                    }
                }
            }
        });
    }


    /**
     * The public wrappers set exactly one of the two ids. When topicId is set the failure text is
     * the topic one, otherwise the sub-area one; success passes the server's msg with status 200.
     */
    private void follow(int topicId, int subTopicId) {
        Map<String, String> map = new HashMap<>();
        if (topicId != -1) {
            map.put("topicId", String.valueOf(topicId));
        }
        if (subTopicId != -1) {
            map.put("subTopicId", String.valueOf(subTopicId));
        }
        map.put("token", PreferencesUtils.getStringValue("token", baseView.getContext()));
        RequestUtil.getInstance().execute(SamConstants.HT_FOLLOW, map, new ResponseCallBack() {
            @Override
            public void onError(String error) {
                if (topicId != -1) {
                    baseView.showMessage(401, baseView.getContext().getResources().getString(R.string.follow_ht_fail));
                } else {
                    baseView.showMessage(401, baseView.getContext().getResources().getString(R.string.follow_subarea_fail));
                }
            }

            @Override
            public void onResponse(ResultBean result) {
                // A missing or non-"200" code is handled the same as a transport error, with the
                // same 401 text.
                if (TextUtils.isEmpty(result.getCode()) || !"200".equals(result.getCode())) {
                    //关注错误
                    if (topicId != -1) {
                        baseView.showMessage(401, baseView.getContext().getResources().getString(R.string.follow_ht_fail));
                    } else {
                        baseView.showMessage(401, baseView.getContext().getResources().getString(R.string.follow_subarea_fail));
                    }
                } else {
                    //成功关注
                    baseView.showMessage(200, result.getMsg());
                }
            }
        });
    }


    /**
     * Mirrors follow against the unfollow endpoint, reporting 201 with the server's msg on success
     * and the unfollow-specific texts on failure.
     */
    private void unFollow(int topicId, int subTopicId) {
        Map<String, String> map = new HashMap<>();
        if (topicId != -1) {
            map.put("topicId", String.valueOf(topicId));
        }
        if (subTopicId != -1) {
            map.put("subTopicId", String.valueOf(subTopicId));
        }
        map.put("token", PreferencesUtils.getStringValue("token", baseView.getContext()));
        RequestUtil.getInstance().execute(SamConstants.HT_UN_FOLLOW, map, new ResponseCallBack() {
            @Override
            public void onError(String error) {
                if (topicId != -1) {
                    baseView.showMessage(401, baseView.getContext().getResources().getString(R.string.unfollow_ht_fail));
                } else {
                    baseView.showMessage(401, baseView.getContext().getResources().getString(R.string.unFollow_subarea_fail));
                }
            }

            @Override
            public void onResponse(ResultBean result) {
                if (TextUtils.isEmpty(result.getCode()) || !"200".equals(result.getCode())) {
                    if (topicId != -1) {
                        baseView.showMessage(401, baseView.getContext().getResources().getString(R.string.unfollow_ht_fail));
                    } else {
                        baseView.showMessage(401, baseView.getContext().getResources().getString(R.string.unFollow_subarea_fail));
                    }
                } else {
                    //成功取消关注
                    baseView.showMessage(201, result.getMsg());

                }
            }
        });
    }
}
