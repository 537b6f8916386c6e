/*
 * Builds topic and sub-area requests from the values an HtCreateView exposes, sends them through
 * the shared RequestUtil, and reports each outcome back through the view's showMessage with an
 * integer code. Each public action reads the form fields, puts them into a JSON string or a
 * parameter map, attaches the saved token, and starts one asynchronous request whose callback
 * picks the message. createHt and createSubArea both hand their JSON to createTopicArea, which
 * differs only in the parameter key, and isCreateHt turns the major id and draft flag into the
 * wording of the topic result. The constructor used decides which view is non-null, so createHt,
 * createSubArea and their callbacks need the HtCreateView form, getSubareaManager needs the
 * BaseView form, and the two uploads work with either.
 */
package com.lenovo.shop_home.create.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.create.view.HtCreateView;
import com.lenovo.shop_home.network.RequestUtil;
import com.lenovo.shop_home.network.ResponseCallBack;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.basecore.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HtCreatePresenterImp implements HtCreatePresenter {
    /**
     * Set only by the HtCreateView constructor and left null when the BaseView constructor is
     * used.
     */
    private HtCreateView createView;

    /**
     * Set only by the BaseView constructor; the uploads fall back to it when createView is null,
     * and getSubareaManager uses it directly.
     */
    private BaseView baseView;

    public HtCreatePresenterImp(HtCreateView createView) {
        this.createView = createView;
    }
    public HtCreatePresenterImp(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void createHt() {
        // The whole object is turned into a string and sent as the single "topic" parameter by
        // createTopicArea.
        JSONObject jsonObject = new JSONObject();
        try {
            // A major id of -1 means there is no existing topic, so no id is sent; any other value
            // is sent, and isCreateHt reads the same id later to choose the result wording.
            if (createView.getMajorId() != -1) {
                jsonObject.put("id", createView.getMajorId());
            }
            jsonObject.put("title", createView.getHtTitle());
            jsonObject.put("brief", createView.getDescribe());
            // Tag is always empty and top always false; neither is taken from the view.
            jsonObject.put("tag", "");
            jsonObject.put("logo", createView.getBackgroundUrl());
            jsonObject.put("draft", createView.isDraft());
            jsonObject.put("top", false);
            jsonObject.put("pictureWall", createView.getPictureWall());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createTopicArea("topic", jsonObject.toString());
    }

    @Override
    public void getSubareaManager(String phone) {

        // The phone number goes under the key name, together with the saved login token.
        Map<String, String> params = new HashMap<>();
        params.put("name", phone);
        params.put("token", PreferencesUtils.getStringValue("token", baseView.getContext()));
        RequestUtil.getInstance().execute(SamConstants.GET_SUBAREA_MANAGER, params, new ResponseCallBack() {
            @Override
            public void onError(String e) {
                // Network errors and non-200 codes both report code 41 with an empty string, so
                // the view cannot tell them apart.
                baseView.showMessage(41,"");
            }

            @Override
            public void onResponse(ResultBean resultBean) {
                // Only a code of exactly "200" counts as success; the returned data is then passed
                // on under code 11.
                if (!TextUtils.isEmpty(resultBean.getCode()) && "200".equals( resultBean.getCode())) {
                    baseView.showMessage(11,resultBean.getData());
                }else{
                    baseView.showMessage(41,"");
                }
            }
        });
    }

    @Override
    public void createSubArea() {
        // A sub-area manager is required: when it is empty or null, the prompt string is shown
        // under code 2 and nothing is sent.
        String admin = createView.getSubareaManager();
        if (TextUtils.isEmpty(admin)) {
            createView.showMessage(2, createView.getContext().getResources().getString(R.string.please_choose_subarea_manager));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // As with topics, -1 means a new sub-area and leaves id out; the same check in the
            // callbacks chooses between the modify and create messages.
            if (createView.getSubAreaId() != -1) {
                jsonObject.put("id", createView.getSubAreaId());
            }
            jsonObject.put("title", createView.getHtTitle());
            jsonObject.put("content", createView.getDescribe());
            // The background URL is wrapped in a one-element JSON array and stored as that array's
            // string form, so image holds text such as ["url"] rather than a nested array.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(createView.getBackgroundUrl());
            jsonObject.put("image", jsonArray.toString());
            // topicId is sent even when the major id is -1.
            jsonObject.put("topicId", createView.getMajorId());
            jsonObject.put("pictureWall", createView.getPictureWall());
            jsonObject.put("draft", createView.isDraft());
            jsonObject.put("admin", admin);
            jsonObject.put("top", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createTopicArea("subTopic", jsonObject.toString());
    }

    /**
     * The key, "topic" or "subTopic", names the one request parameter that carries the JSON and
     * also selects which set of messages the callbacks show.
     */
    private void createTopicArea(final String key, String subAreaStr) {
        Map<String, String> params = new HashMap<>();
        params.put(key, subAreaStr);
        // The token is read through createView's context, so this path needs the HtCreateView
        // constructor.
        params.put("token", PreferencesUtils.getStringValue("token", createView.getContext()));
        RequestUtil.getInstance().execute(SamConstants.ADD_TOPIC, params, new ResponseCallBack() {
            @Override
            public void onError(String ex) {
                // Sub-area failure wording depends on whether the sub-area already had an id
                // (modify) or not (create).
                if ("subTopic".equals(key)) {
                    if (createView.getSubAreaId() != -1) {
                        createView.showMessage(2, createView.getContext().getResources().getString(R.string.error_modify_subarea_fail));
                    } else {
                        createView.showMessage(2, createView.getContext().getResources().getString(R.string.create_subarea_fail));
                    }
                } else {
                    // isCreateHt is evaluated when the callback runs, so it reflects the view's id
                    // and draft state at that moment; cases 0 and 3 both fall through to the plain
                    // create-failed message.
                    if (isCreateHt() == 1) {
                        createView.showMessage(2, createView.getContext().getResources().getString(R.string.update_draft_fail));
                    } else if (isCreateHt() == 2) {
                        createView.showMessage(2, createView.getContext().getResources().getString(R.string.ht_save_draft_fail));
                    } else {
                        createView.showMessage(2, createView.getContext().getResources().getString(R.string.ht_create_fail));
                    }
                }
            }

            @Override
            public void onResponse(ResultBean resultBean) {
                // Success needs code "200"; a reply with any other code is handled exactly like a
                // network error.
                if (!TextUtils.isEmpty(resultBean.getCode()) && "200".equals( resultBean.getCode())) {
                    if ("subTopic".equals(key)) {
                        if (createView.getSubAreaId() != -1) {
                            createView.showMessage(2, createView.getContext().getResources().getString(R.string.error_modify_subarea_success));
                        } else {
                            createView.showMessage(2, createView.getContext().getResources().getString(R.string.create_subarea_success));
                        }
                    } else {
                        if (isCreateHt() == 1) {
                            createView.showMessage(2, createView.getContext().getResources().getString(R.string.update_draft_success));
                        } else if (isCreateHt() == 2) {
                            createView.showMessage(2, createView.getContext().getResources().getString(R.string.ht_save_draft_success));
                        } else {
                            createView.showMessage(2, createView.getContext().getResources().getString(R.string.ht_create_success));
                        }
                    }
                    // After the success text, the response data is passed to the view separately
                    // under code 3.
                    createView.showMessage(3, resultBean.getData());
                } else {
                    if ("subTopic".equals(key)) {
                        if (createView.getSubAreaId() != -1) {
                            createView.showMessage(2, createView.getContext().getResources().getString(R.string.error_modify_subarea_fail));
                        } else {
                            createView.showMessage(2, createView.getContext().getResources().getString(R.string.create_subarea_fail));
                        }
                    } else {
                        if (isCreateHt() == 1) {
                            createView.showMessage(2, createView.getContext().getResources().getString(R.string.update_draft_fail));
                        } else if (isCreateHt() == 2) {
                            createView.showMessage(2, createView.getContext().getResources().getString(R.string.ht_save_draft_fail));
                        } else {
                            createView.showMessage(2, createView.getContext().getResources().getString(R.string.ht_create_fail));
                        }
                    }
                }
            }
        });
    }

    /**
     * Turns the id and draft flag into a case number: id 7 with draft true gives 1, id 7 with
     * draft false gives 0, id -1 with draft true gives 2, id -1 with draft false gives 3; only 1
     * and 2 have their own messages.
     */
    private int isCreateHt() {
        if (createView.getMajorId() != -1) {
            if (createView.isDraft()) {
                return 1;//代表草稿的更新
            } else {
                return 0;//普通huati的更新
            }
        } else {
            if (createView.isDraft()) {
                return 2;//代表存草稿
            } else {
                return 3;//发布话题
            }
        }
    }

    @Override
    public void uploadImg(String imgPath) {
        Map<String, String> params = new HashMap<>();
        // The context comes from whichever view is set, createView first, and is used only to read
        // the saved token.
        Context context=null;
        if(createView!=null){
            context=createView.getContext();
        }else if(baseView!=null){
            context=baseView.getContext();
        }
        params.put("token", PreferencesUtils.getStringValue("token", context));
        // The single path is handed to RequestUtil together with the token map.
        RequestUtil.getInstance().execute(SamConstants.UPLOAD, params, imgPath, new ResponseCallBack() {
            @Override
            public void onError(String e) {
                // Failures report the background-upload-failed string under code 0 to the same
                // view that supplied the context.
                if (createView != null) {
                    createView.showMessage(0, createView.getContext().getResources().getString(R.string.background_upload_fail));
                } else if (baseView != null) {
                    baseView.showMessage(0, baseView.getContext().getResources().getString(R.string.background_upload_fail));
                }
            }

            @Override
            public void onResponse(ResultBean resultBean) {
                // On a "200" code the returned data goes out under code 1 to createView if
                // present, otherwise to baseView.
                if (!TextUtils.isEmpty(resultBean.getCode()) && "200".equals( resultBean.getCode())) {
                    if (createView != null) {
                        createView.showMessage(1, resultBean.getData());
                    } else if (baseView != null) {
                        baseView.showMessage(1, resultBean.getData());
                    }
                } else {
                    if (createView != null) {
                        createView.showMessage(0, createView.getContext().getResources().getString(R.string.background_upload_fail));
                    } else if (baseView != null) {
                        baseView.showMessage(0, baseView.getContext().getResources().getString(R.string.background_upload_fail));
                    }
                }
            }
        });
    }

    @Override
    public void uploadImg(List<String> imgUrl) {

        Map<String, String> params = new HashMap<>();
        Context context=null;
        if(createView!=null){
            context=createView.getContext();
        }else if(baseView!=null){
            context=baseView.getContext();
        }
        params.put("token", PreferencesUtils.getStringValue("token", context));
        RequestUtil.getInstance().execute(SamConstants.UPLOAD, params, imgUrl, new ResponseCallBack() {
            @Override
            public void onError(String e) {
                if (createView != null) {
                    createView.showMessage(0, createView.getContext().getResources().getString(R.string.background_upload_fail));
                } else if (baseView != null) {
                    baseView.showMessage(0, baseView.getContext().getResources().getString(R.string.background_upload_fail));
                }
            }

            @Override
            public void onResponse(ResultBean resultBean) {
                // Same check and codes as the single upload: "200" sends the data under code 1,
                // anything else shows the failure string under code 0.
                if (!TextUtils.isEmpty(resultBean.getCode()) && "200".equals( resultBean.getCode())) {
                    if (createView != null) {
                        createView.showMessage(1, resultBean.getData());
                    } else if (baseView != null) {
                        baseView.showMessage(1, resultBean.getData());
                    }
                } else {
                    if (createView != null) {
                        createView.showMessage(0, createView.getContext().getResources().getString(R.string.background_upload_fail));
                    } else if (baseView != null) {
                        baseView.showMessage(0, baseView.getContext().getResources().getString(R.string.background_upload_fail));
                    }
                }
            }
        });
    }
}
