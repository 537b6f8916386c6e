/*
 * Saves the answer to one question and reports back which way to move. The constructor builds the
 * parameter map from the paper, shop and question ids, the answer, the attachment answers, the
 * login id, the coordinates and the direction. On success the stored direction goes to
 * setSubmitSuccee; on failure the waiting dialog is closed and the message is shown.
 */
package com.lenovo.selfchecking.answer;

import com.google.gson.Gson;
import com.lenovo.selfchecking.base.api.BaseAPI;
import com.lenovo.selfchecking.base.api.BaseResponseData;
import com.lenovo.selfchecking.base.api.Constants;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saves the answer to the current question (with its attachment answers and where it was given),
 * then hands the direction back so the fragment moves on.
 */
public class SubmitAPI extends BaseAPI<AnswerFragment, BaseResponseData> {
    private final Map<String, Object> map = new HashMap<>();
    /**
     * Kept alongside its copy in the map so the success callback returns the same direction the
     * request was sent with.
     */
    private final String direction;

    protected SubmitAPI(AnswerFragment caller, String examPaperId, String paperShopId, String currentId, String answer,
                        List<AttachmentQuestionShop> attachmentQuestionShops, String loginId, double lat, double lng, String direction) {
        super(caller);
        this.direction = direction;
        map.put("examPaperId", examPaperId);
        map.put("paperShopId", paperShopId);
        map.put("currentId", currentId);
        map.put("answer", answer);
        try {
            // The attachment list is serialised with Gson and reparsed into a JSONArray, so the
            // params hold a JSON array rather than a Java list. A null list serialises to "null",
            // which JSONArray rejects, so it ends up as an empty array through the catch below.
            map.put("attachmentQuestionShops", new JSONArray(new Gson().toJson(attachmentQuestionShops)));
        } catch (JSONException e) {
            map.put("attachmentQuestionShops", new JSONArray());
        }
        map.put("loginId", loginId);
        map.put("latitude", lat);
        map.put("longitude", lng);
        map.put("direction", direction);
    }

    @Override
    protected String getAPIUrl() {
        return Constants.getANSWER_SUBMIT_API_URL();
    }

    @Override
    protected Class<BaseResponseData> getResponseDataClazz() {
        return BaseResponseData.class;
    }

    @Override
    protected void onResponse(AnswerFragment caller, BaseResponseData responseData) {
        caller.setSubmitSuccee(direction);
    }

    @Override
    protected void onErrorResponse(AnswerFragment caller, int errorCode, String message) {
        if (caller.getBaseActivity() != null && caller.getBaseActivity().updateWindowIsShowing()) {
            caller.getBaseActivity().closeUpdateWindow();
        }
        caller.showToast(message);
    }

    @Override
    protected Map<String, Object> getparams() {
        return map;
    }
}
