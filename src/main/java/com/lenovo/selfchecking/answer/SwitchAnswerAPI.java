/*
 * Requests a neighbouring question of the paper. The constructor puts the current question id, the
 * paper id, the paper-shop id and the direction into the map that getparams returns. Both
 * callbacks close the waiting dialog first; a success passes the whole AnswerResponseData to
 * setContent, and a failure shows the server's message.
 */
package com.lenovo.selfchecking.answer;

import com.lenovo.selfchecking.base.api.BaseAPI;
import com.lenovo.selfchecking.base.api.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the question after ("1") or before ("0") currentId.
 */
public class SwitchAnswerAPI extends BaseAPI<AnswerFragment, AnswerResponseData> {
    private final Map<String, Object> map = new HashMap<>();

    protected SwitchAnswerAPI(AnswerFragment caller, String currentId, String examPaperId, String paperShopId, String direction) {
        super(caller);
        map.put("currentId", currentId);
        map.put("examPaperId", examPaperId);
        map.put("paperShopId", paperShopId);
        map.put("direction", direction);
    }

    @Override
    protected String getAPIUrl() {
        return Constants.getANSWER_SWITCH_API_URL();
    }

    @Override
    protected Class<AnswerResponseData> getResponseDataClazz() {
        return AnswerResponseData.class;
    }

    @Override
    protected void onResponse(AnswerFragment caller, AnswerResponseData responseData) {
        if (caller.getBaseActivity() != null && caller.getBaseActivity().updateWindowIsShowing()) {
            caller.getBaseActivity().closeUpdateWindow();
        }
        // The whole response is passed on as received; this callback does not look at its code or
        // its data.
        caller.setContent(responseData);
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
