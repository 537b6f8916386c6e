/*
 * Describes one request for the top-ten list filtered by shop type. The constructor stores the
 * shop type as the only request parameter. The overrides supply the endpoint from RankConstans,
 * the class the reply is read into, and callbacks that push rows or errors back into a
 * TopListFragment.
 */
package com.lenovo.rank;

import java.util.HashMap;
import java.util.Map;

public class TopListAPI extends RankBaseAPI<TopListFragment, TopResponseData> {

    private Map<String, String> map = new HashMap<>();

    protected TopListAPI(TopListFragment fragment, String shopTypeName) {
        super(fragment);
        map.put("shopTypeName", shopTypeName);
    }


    @Override
    protected String getAPIUrl() {
        return RankConstans.TOP_API_URL();
    }

    @Override
    protected Class<TopResponseData> getResponseDataClazz() {
        return TopResponseData.class;
    }

    @Override
    protected void onResponse(TopListFragment fragment, TopResponseData data) {
        fragment.setCurrentViewStatus(TopListFragment.STATUS_CONTENT);
        fragment.setData(data.getData());
    }

    @Override
    protected void onErrorResponse(TopListFragment fragment, int errorCode, String message) {
        fragment.setCurrentViewStatus(TopListFragment.STATUS_ERROR);
        fragment.showToast(message);
    }


    @Override
    protected Map<String, String> getparams() {
        return map;
    }
}
