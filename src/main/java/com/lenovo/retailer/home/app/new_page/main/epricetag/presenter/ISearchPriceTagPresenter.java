package com.lenovo.retailer.home.app.new_page.main.epricetag.presenter;

/**
 * 搜索界面 P 层
 */
public interface ISearchPriceTagPresenter {

    /**
     * 获取热搜关键词
     */
    void hotSearch();

    /**
     * 搜索联想
     */
    void suggest();
}
