/*
 * Fetches another answer record of an exam paper, chosen relative to currentId by the given
 * direction, and passes the result to AppealFragment.setContent. The success and error paths both
 * first close the activity's update window if it is showing. This means a window opened before the
 * request is cleared whatever the outcome. On error, the server message is shown as a toast.
 */
package com.lenovo.selfchecking.appeal;

import com.lenovo.selfchecking.answer.AnswerResponseData;
import com.lenovo.selfchecking.base.api.BaseAPI;
import com.lenovo.selfchecking.base.api.Constants;

import java.util.HashMap;
import java.util.Map;

public class SwitchAppealAnswerAPI extends BaseAPI<AppealFragment, AnswerResponseData> {

    private final Map<String, Object> map;

    /**
     * All four values are sent as given under these keys; none is checked for null or format here.
     */
    protected SwitchAppealAnswerAPI(AppealFragment caller, String currentId, String examPaperId, String paperShopId, String direction) {
        super(caller);
        map = new HashMap<String, Object>();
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
    protected void onResponse(AppealFragment caller, AnswerResponseData responseData) {
        // The window is closed only when it is showing, so this path also works when no window was
        // opened.
        if (caller.getBaseActivity().updateWindowIsShowing())
            caller.getBaseActivity().closeUpdateWindow();
        caller.setContent(responseData);

    }

    @Override
    protected void onErrorResponse(AppealFragment caller, int errorCode, String message) {
        if (caller.getBaseActivity().updateWindowIsShowing())
            caller.getBaseActivity().closeUpdateWindow();
        caller.showToast(message);
    }

    /**
     * Returns the map built in the constructor, so every call yields the same parameters.
     */
    @Override
    protected Map<String, Object> getparams() {
        return map;
    }
}
