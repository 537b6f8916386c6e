/*
 * Contract a price tag preview screen fulfils: it supplies the selected products to render, then
 * receives the generated preview pictures or an error callback carrying a count.
 */
package com.lenovo.retailer.home.app.new_page.main.epricetag.view;

import com.lenovo.retailer.home.app.new_page.main.epricetag.bean.PriceTagCreateBean;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagPreviewPicBean;
import com.lenovo.smart.retailer.base.BaseView;

import java.util.List;

public interface IPriceTagPreviewView extends BaseView {
    //data get
    List<PriceTagCreateBean> getSelectedProductList();

    //data set
    void generated(List<PriceTagPreviewPicBean> picList);

    void error(int times);
}
