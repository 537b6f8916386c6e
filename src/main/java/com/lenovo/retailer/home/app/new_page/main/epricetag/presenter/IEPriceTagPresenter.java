package com.lenovo.retailer.home.app.new_page.main.epricetag.presenter;

/**
 * 电子标签界面 P 层
 */
public interface IEPriceTagPresenter {
    /**
     * 刷新
     */
    void refresh();

    /**
     * 加载更多
     */
    void loadmore();
}
