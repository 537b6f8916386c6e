/*
 * Requests one level of filter options for the ranking screen and passes the parsed RankFilter to
 * the fragment's setFilterContent. The parent type and name given to the constructor are the only
 * request parameters.
 */
package com.lenovo.rank;

import java.util.HashMap;
import java.util.Map;

public class RankFilterAPI extends RankBaseAPI<RankListFrament, RankFilter> {
    private Map<String, String> map = new HashMap<>();

    /**
     * The fragment passes parentType "0" with an empty name for the top level, and "1" or "2" with
     * the picked option's name for deeper levels.
     */
    protected RankFilterAPI(RankListFrament fragment, String parentType,
                            String parentName) {
        super(fragment);
        map.put("parentType", parentType);
        map.put("parentName", parentName);
    }

    @Override
    protected String getAPIUrl() {
        return RankConstans.FILTER_API_URL();
    }

    @Override
    protected Class<RankFilter> getResponseDataClazz() {
        return RankFilter.class;
    }

    @Override
    protected void onResponse(RankListFrament fragment, RankFilter rankFilter) {
        fragment.setFilterContent(rankFilter);
    }

    @Override
    protected void onErrorResponse(RankListFrament fragment, int code, String msg) {

    }

    @Override
    protected Map<String, String> getparams() {
        return map;
    }

}
