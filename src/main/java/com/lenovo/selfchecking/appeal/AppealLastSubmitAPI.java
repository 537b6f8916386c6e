/*
 * Sends the final submission of a paper's appeal session, identified by paperShopId, with loginId
 * as the updator. A response whose data equals 1 counts as success and closes the hosting
 * activity; any other value or a request error only shows a toast.
 */
package com.lenovo.selfchecking.appeal;

import com.lenovo.selfchecking.base.api.BaseAPI;
import com.lenovo.selfchecking.base.api.Constants;

import java.util.HashMap;
import java.util.Map;

public class AppealLastSubmitAPI extends BaseAPI<AppealFragment, AppealResponseData> {
    private final Map<String, Object> map = new HashMap<>();
    protected AppealLastSubmitAPI(AppealFragment appealFragment, String paperShopId, String loginId) {
        super(appealFragment);
        map.put("updator",loginId);
        map.put("paperShopId",paperShopId);
    }
    @Override
    protected String getAPIUrl() {
        return Constants.getAPPEAL_LAST_SUBMIT_API_URL();
    }

    @Override
    protected Class<AppealResponseData> getResponseDataClazz() {
        return AppealResponseData.class;
    }

    @Override
    protected void onResponse(AppealFragment appealFragment, AppealResponseData response) {
        // Example: data 1 shows 提交成功 and finishes the activity; data 0 leaves the screen open and
        // shows 申诉失败.
        if (response.data ==1){
            appealFragment.showToast("提交成功");
            appealFragment.getBaseActivity().finish();
        }else {
            appealFragment.showToast("申诉失败");
        }
    }

    @Override
    protected void onErrorResponse(AppealFragment appealFragment, int errorCode, String errorMessage) {
        appealFragment.showToast(errorMessage);
    }

    @Override
    protected Map<String, Object> getparams() {
        return map;
    }
}
