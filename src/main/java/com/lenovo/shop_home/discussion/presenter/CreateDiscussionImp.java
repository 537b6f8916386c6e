/*
 * Builds the JSON bodies for posting a discussion, a reply or a reply to a reply, and sends each
 * one through a single shared request to SamConstants.USER_ADD. Each public method checks or
 * gathers its input, then calls userAdd with a type key. userAdd uses that key as the form
 * parameter name and attaches a token read from preferences. When the request ends it reports
 * through showMessage: 101 with the server data when the code is "200", otherwise 0 with the
 * failure string. Posts report to the CreateDiscussionView given to the first constructor, and
 * replies report to the BaseView given to the second; each instance holds only one of them.
 */
package com.lenovo.shop_home.discussion.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.discussion.view.CreateDiscussionView;
import com.lenovo.shop_home.network.RequestUtil;
import com.lenovo.shop_home.network.ResponseCallBack;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.basecore.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateDiscussionImp implements ICreateDiscussion {

    private CreateDiscussionView discussionView;
    private BaseView baseView;

    /**
     * These three strings serve two purposes: each is the form parameter name the JSON is sent
     * under, and it is also the key userAdd compares to choose which view gets the result and
     * supplies the token.
     */
    private final String createTypeDiscussion = "discussion";
    private final String createTypeReply = "reply";
    private final String createTypeSubReply = "subReply";

    public CreateDiscussionImp(CreateDiscussionView createDiscussionView) {
        this.discussionView = createDiscussionView;
    }

    public CreateDiscussionImp(BaseView baseView) {
        this.baseView = baseView;
    }

    /**
     * 发表虚拟圈
     */
    @Override
    public void publishDiscussion() {
        // Every field is read from discussionView, which only the first constructor sets. An id of
        // -1 leaves "id" out of the body; any other id is sent along with the rest.
        JSONObject jsonObject = new JSONObject();
        try {
            if (discussionView.getDiscussionId() != -1) {
                jsonObject.put("id", discussionView.getDiscussionId());
            }
            jsonObject.put("subTopicId", discussionView.getSubAreaId());
            jsonObject.put("content", discussionView.getContent());
            jsonObject.put("image", discussionView.getImage());
            jsonObject.put("top", discussionView.getTop());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userAdd(createTypeDiscussion, jsonObject.toString());
    }

    /**
     * 回复虚拟圈
     *
     * @param context
     * @param content      回复内容
     * @param discussionId 虚拟圈id
     */
    @Override
    public void rePly(Context context, String content, int discussionId) {
        // Null or empty content shows a toast and returns before any request is made, so no
        // showMessage callback follows.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, context.getResources().getString(R.string.please_input_discussion_content), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("discussionId", discussionId);
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userAdd(createTypeReply, jsonObject.toString());
    }

    /**
     * 回复回复
     *
     * @param context
     * @param content 回复内容
     * @param replyId 回复id
     * @param replyTo 回复给回复id
     */
    @Override
    public void subrePly(Context context, String content, int replyId, int replyTo) {
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, context.getResources().getString(R.string.please_input_discussion_content), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("replyId", replyId);
            // A replyTo of 0 leaves the key out, so the body then carries only replyId and
            // content.
            if (replyTo != 0) {
                jsonObject.put("replyTo", replyTo);
            }
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userAdd(createTypeSubReply, jsonObject.toString());
    }

    private void userAdd(final String key, String jsonData) {
        Map<String, String> params = new HashMap<>();
        params.put(key, jsonData);
        // The token is read through the context of the same view that will receive the result.
        // When that view is null, no token is added, but the request is still sent.
        if (key.equals(createTypeDiscussion) && discussionView != null) {
            params.put("token", PreferencesUtils.getStringValue("token", discussionView.getContext()));
        } else if (key.equals(createTypeReply) || key.equals(createTypeSubReply)) {
            if (baseView != null) {
                params.put("token", PreferencesUtils.getStringValue("token", baseView.getContext()));
            }
        }
        RequestUtil.getInstance().execute(SamConstants.USER_ADD, params, new ResponseCallBack() {
            @Override
            public void onError(String s) {
                // onError and a non-"200" response report in the same way: what 0 with the failure
                // string, sent to the view that matches the key. If that view is null, nothing is
                // reported.
                if (key.equals(createTypeDiscussion) && discussionView != null) {
                    discussionView.showMessage(0, discussionView.getContext().getResources().getString(R.string.public_discussion_fail));
                } else if (key.equals(createTypeReply) || key.equals(createTypeSubReply)) {
                    if (baseView != null) {
                        baseView.showMessage(0, baseView.getContext().getResources().getString(R.string.public_discussion_fail));
                    }
                }
            }

            @Override
            public void onResponse(ResultBean resultBean) {
                // Only the exact code "200" counts as success, and the data passed with 101 is the
                // server's JSON for the new item.
                if (!TextUtils.isEmpty(resultBean.getCode()) && "200".equals(resultBean.getCode())) {
                    if (key.equals(createTypeDiscussion) && discussionView != null) {
                        discussionView.showMessage(101, resultBean.getData());
                    } else if (key.equals(createTypeReply) || key.equals(createTypeSubReply)) {
                        if (baseView != null) {
                            baseView.showMessage(101, resultBean.getData());
                        }
                    }
                } else {

                    if (key.equals(createTypeDiscussion) && discussionView != null) {
                        discussionView.showMessage(0, discussionView.getContext().getResources().getString(R.string.public_discussion_fail));
                    } else if (key.equals(createTypeReply) || key.equals(createTypeSubReply)) {
                        if (baseView != null) {
                            baseView.showMessage(0, baseView.getContext().getResources().getString(R.string.public_discussion_fail));
                        }
                    }
                }
            }
        });
    }
}
