package com.lenovo.retailer.home.app.new_page.main.epricetag.presenter;

/**
 * 价签预览界面 Presenter
 */
public interface IPriceTagPreviewPresenter {

    /**
     * 生成图片
     */
    void generate();
}
