/*
 * Fetches one question's answer record for the appeal screen and passes the result back to
 * AppealFragment. The constructor packs the four identifiers into a map that getparams returns as
 * the request parameters. On success or failure, the loading window is closed before the fragment
 * is updated or a toast is shown.
 */
package com.lenovo.selfchecking.appeal;

import com.lenovo.selfchecking.answer.AnswerResponseData;
import com.lenovo.selfchecking.base.api.BaseAPI;
import com.lenovo.selfchecking.base.api.Constants;

import java.util.HashMap;
import java.util.Map;

public class AppealAPI extends BaseAPI<AppealFragment, AnswerResponseData> {
    /**
     * Filled once in the constructor; getparams returns this same map on every call.
     */
    private final Map<String, Object> map = new HashMap<>();
    protected AppealAPI(AppealFragment appealFragment, String id, String examPaperId, String shopCode, String loginId) {
        super(appealFragment);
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
    protected void onResponse(AppealFragment appealFragment, AnswerResponseData response) {
        // Closes the loading window that AppealFragment opened before requesting. The null check
        // skips this when getBaseActivity returns null.
        if (appealFragment.getBaseActivity()!=null&&appealFragment.getBaseActivity().updateWindowIsShowing()) {
            appealFragment.getBaseActivity().closeUpdateWindow();
        }
        appealFragment.setContent(response);
    }

    @Override
    protected void onErrorResponse(AppealFragment appealFragment, int errorCode, String errorMessage) {
        if (appealFragment.getBaseActivity()!=null&&appealFragment.getBaseActivity().updateWindowIsShowing()) {
            appealFragment.getBaseActivity().closeUpdateWindow();
        }
        appealFragment.showToast(errorMessage);
    }

    @Override
    protected Map<String, Object> getparams() {
        return map;
    }
}
