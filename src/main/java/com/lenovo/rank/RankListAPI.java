/*
 * Requests one page of the shop ranking list, using the filter, search and order values fixed at
 * construction, and feeds the result back into RankListFrament. The refresh flag decides whether
 * the page replaces the list or is appended to it. An error switches the fragment to its error
 * state and shows the server message.
 */
package com.lenovo.rank;

import java.util.HashMap;
import java.util.Map;

public class RankListAPI extends RankBaseAPI<RankListFrament, RankResponseData> {
    /**
     * Holds RankListFrament.REFRESH or LOADMORE; any value other than REFRESH is treated as a
     * load-more.
     */
    private int refresh;
    private Map<String, String> map;

    protected RankListAPI(RankListFrament fragment, int pageNum, int pageSize,
                          String warAreaName, String combatUnitName, String cityName,
                          String shopTypeName, String shop, String nationalRankingOrder, int refresh) {
        super(fragment);
        this.refresh = refresh;
        map = new HashMap<>();
        // Numbers are sent as strings: page 3 with size 10 becomes "3" and "10".
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("warAreaName", warAreaName);
        map.put("combatUnitName", combatUnitName);
        map.put("cityName", cityName);
        map.put("shopTypeName", shopTypeName);
        map.put("shop", shop);
        map.put("nationalRankingOrder", nationalRankingOrder);
    }

    @Override
    protected String getAPIUrl() {
        return RankConstans.RANK_API_URL();
    }

    @Override
    protected Class<RankResponseData> getResponseDataClazz() {
        return RankResponseData.class;
    }

    @Override
    protected void onResponse(RankListFrament fragment, RankResponseData rankResponseData) {
        fragment.setCurrentViewStatus(RankListFrament.STATUS_CONTENT);
        if (refresh == RankListFrament.REFRESH) {
            // REFRESH replaces the rows with this page. Otherwise the page is added after the rows
            // already loaded, and pull state ends in both cases.
            fragment.setData(rankResponseData.getData().getList());
        } else {
            fragment.addData(rankResponseData.getData().getList());
        }
        fragment.stopPull();
    }

    @Override
    protected void onErrorResponse(RankListFrament fragment, int code, String msg) {
        fragment.setCurrentViewStatus(RankListFrament.STATUS_ERROR);
        fragment.showToast(msg);
    }

    @Override
    protected Map<String, String> getparams() {
        return map;
    }
}
