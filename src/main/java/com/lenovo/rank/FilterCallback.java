/*
 * Receives the filter entry a user picks, one method per category.
 */
package com.lenovo.rank;

public interface FilterCallback {
    void getWarzone(RankFilter.DataBean.FiltersBean bean);
    void getFight(RankFilter.DataBean.FiltersBean bean);
    void getCity(RankFilter.DataBean.FiltersBean bean);
}
