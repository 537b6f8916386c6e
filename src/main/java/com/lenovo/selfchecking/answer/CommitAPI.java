/*
 * Sends the final hand-in of a paper. The constructor puts the paper id, shop code, login id and
 * coordinates into one map, which getparams returns as the request parameters. On success the
 * fragment's onCommit runs; on failure the server's message is shown as a toast.
 */
package com.lenovo.selfchecking.answer;

import com.lenovo.selfchecking.base.api.BaseAPI;
import com.lenovo.selfchecking.base.api.BaseResponseData;
import com.lenovo.selfchecking.base.api.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands in the answered paper, with where it was handed in.
 */
public class CommitAPI extends BaseAPI<AnswerFragment, BaseResponseData> {
    /**
     * Filled once in the constructor and never changed afterwards, so repeated getparams calls
     * return the same parameters.
     */
    private final Map<String, Object> map = new HashMap<>();

    protected CommitAPI(AnswerFragment caller, String id, String shopCode, String loginId, double lat, double lng) {
        super(caller);
        map.put("id", id);
        map.put("shopCode", shopCode);
        map.put("loginId", loginId);
        map.put("latitude", lat);
        map.put("longitude", lng);
    }

    @Override
    protected String getAPIUrl() {
        return Constants.getANSWER_COMMIT_API_URL();
    }

    @Override
    protected Class<BaseResponseData> getResponseDataClazz() {
        return BaseResponseData.class;
    }

    @Override
    protected void onResponse(AnswerFragment caller, BaseResponseData responseData) {
        caller.onCommit();
    }

    @Override
    protected void onErrorResponse(AnswerFragment caller, int errorCode, String message) {
        caller.showToast(message);
    }

    @Override
    protected Map<String, Object> getparams() {
        return map;
    }
}
