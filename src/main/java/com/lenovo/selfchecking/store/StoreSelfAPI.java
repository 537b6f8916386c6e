/*
 * Fetches one page of store self-inspection records for a list tab and hands the result back to
 * the StoreSelfInspectionListFragment that created it. The fragment supplies the login id, the
 * page number, the request type and its tab flag as range. The page number goes into the URL path,
 * and the login id and range go into the parameter map. On success the list is replaced for a
 * refresh or extended for a load-more, and on success or error the pull indicator is stopped.
 */
package com.lenovo.selfchecking.store;

import com.lenovo.selfchecking.base.api.BaseAPI;
import com.lenovo.selfchecking.base.api.Constants;

import java.util.HashMap;
import java.util.Map;

public class StoreSelfAPI extends BaseAPI<StoreSelfInspectionListFragment,StoreSelfInspectionResponseData> {
    private String loginId;
    private int pageNumber;
    private int requestType;
    private int range;
    /**
     * The fragment is passed to the base class, which gives it back as the first argument of
     * onResponse and onErrorResponse.
     */
    protected StoreSelfAPI(StoreSelfInspectionListFragment listFragment,String loginId,int pageNumber,int requestType,int range) {
        super(listFragment);
        this.loginId=loginId;
        this.pageNumber=pageNumber;
        this.requestType=requestType;
        this.range=range;
    }

    @Override
    protected String getAPIUrl() {
        // The page size is fixed at 10 in the path, so page 3 requests the base URL plus "/3/10".
        return Constants.getSTORE_SELF_API_URL()+"/"+getPageNumber()+"/10";
    }

    private int getPageNumber() {
        return pageNumber;
    }

    @Override
    protected Class<StoreSelfInspectionResponseData> getResponseDataClazz() {
        return StoreSelfInspectionResponseData.class;
    }

    @Override
    protected void onResponse(StoreSelfInspectionListFragment storeSelfInspectionListFragment, StoreSelfInspectionResponseData storeSelfInspectionResponseData) {
        storeSelfInspectionListFragment.setCurrentViewStatus(StoreSelfInspectionListFragment.STATUS_CONTENT);
        // Only FRESHEN_TYPE replaces the shown list; any other type, such as LOADMORE_TYPE,
        // appends to it.
        if (requestType==StoreSelfInspectionListFragment.FRESHEN_TYPE){
            storeSelfInspectionListFragment.setData(storeSelfInspectionResponseData.getData().getList());
        }else {
            storeSelfInspectionListFragment.addData(storeSelfInspectionResponseData.getData().getList());
        }
        storeSelfInspectionListFragment.stopPull();
    }

    @Override
    protected void onErrorResponse(StoreSelfInspectionListFragment storeSelfInspectionListFragment, int errorCode, String errorMessage) {
        storeSelfInspectionListFragment.setCurrentViewStatus(StoreSelfInspectionListFragment.STATUS_ERROR);
        storeSelfInspectionListFragment.showToast(errorMessage);
        storeSelfInspectionListFragment.stopPull();
    }

    @Override
    protected Map<String, Object> getparams() {
        Map<String ,Object> map=new HashMap<>();
        map.put("loginId",loginId);
        // range carries the list fragment's tab flag, 0 to 3.
        map.put("range",range);
        return map;
    }
}
