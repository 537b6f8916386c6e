/*
 * Submits an appeal for one question-shop entry and reports the outcome to an AppealFragment. The
 * constructor builds the request parameters once, and getparams returns that same map. On a
 * response, only a result of 1 counts as success, which shows a success toast and passes the
 * submitted reason back to the fragment. Any other result, or a request error, shows a toast.
 */
package com.lenovo.selfchecking.appeal;

import com.lenovo.selfchecking.base.api.BaseAPI;
import com.lenovo.selfchecking.base.api.Constants;

import java.util.HashMap;
import java.util.Map;

public class AppealSubmitAPI extends  BaseAPI<AppealFragment, AppealResponseData>{
    private final Map<String, Object> map;
    /**
     * Kept so that onResponse can hand the submitted reason to the fragment after success.
     */
    private String appealReason;

    protected AppealSubmitAPI(AppealFragment caller, String questionShopId,String appealReason,String updator) {
        super(caller);
        this.appealReason=appealReason;
        map = new HashMap<String, Object>();
        map.put("appealReason", appealReason);
        map.put("updator", updator);
        map.put("questionShopId", questionShopId);
    }

    @Override
    protected String getAPIUrl() {
        return Constants.getAPPEAL_SUBMIT_API_URL();
    }

    @Override
    protected Class<AppealResponseData> getResponseDataClazz() {
        return AppealResponseData.class;
    }

    @Override
    protected void onResponse(AppealFragment caller, AppealResponseData responseData) {
        // For example, a result of 0 or 2 both show the failure toast, and the fragment's appeal
        // answer is left unchanged.
        if(responseData.data==1) {
            caller.showToast("申诉成功");
            caller.setAppealAnswer(appealReason);
        }else {
            caller.showToast("申诉失败");
        }
    }

    @Override
    protected void onErrorResponse(AppealFragment caller, int errorCode, String message) {
        caller.showToast(message);
    }

    @Override
    protected Map<String, Object> getparams() {
        return map;
    }
}
