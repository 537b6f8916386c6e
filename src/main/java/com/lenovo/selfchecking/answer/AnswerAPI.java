/*
 * Binds the answer request to an AnswerFragment through BaseAPI: the overrides supply the URL, the
 * response class and the parameters, and the outcome is handed back to the fragment.
 */
package com.lenovo.selfchecking.answer;

import com.lenovo.selfchecking.base.api.BaseAPI;
import com.lenovo.selfchecking.base.api.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the question of a paper that answering goes on from.
 */
public class AnswerAPI extends BaseAPI<AnswerFragment, AnswerResponseData> {
    /**
     * Request parameters fixed at construction; getparams returns this same map each time.
     */
    private final Map<String, Object> map = new HashMap<>();

    protected AnswerAPI(AnswerFragment answerFragment, String id, String examPaperId, String shopCode, String loginId) {
        super(answerFragment);
        map.put("id", id);
        map.put("examPaperId", examPaperId);
        map.put("shopCode", shopCode);
        map.put("loginId", loginId);
    }

    @Override
    protected String getAPIUrl() {
        return Constants.getANSWER_API_URL();
    }

    @Override
    protected Class<AnswerResponseData> getResponseDataClazz() {
        return AnswerResponseData.class;
    }

    @Override
    protected void onResponse(AnswerFragment answerFragment, AnswerResponseData response) {
        // Both outcomes first close the activity's update window if one is showing, then show the
        // data or the error message.
        if (answerFragment.getBaseActivity() != null && answerFragment.getBaseActivity().updateWindowIsShowing()) {
            answerFragment.getBaseActivity().closeUpdateWindow();
        }
        answerFragment.setContent(response);
    }

    @Override
    protected void onErrorResponse(AnswerFragment answerFragment, int errorCode, String errorMessage) {
        if (answerFragment.getBaseActivity() != null && answerFragment.getBaseActivity().updateWindowIsShowing()) {
            answerFragment.getBaseActivity().closeUpdateWindow();
        }
        answerFragment.showToast(errorMessage);
    }

    @Override
    protected Map<String, Object> getparams() {
        return map;
    }
}
