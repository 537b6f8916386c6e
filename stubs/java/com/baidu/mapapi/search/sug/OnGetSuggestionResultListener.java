// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search): SuggestionSearch results.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
