/*
 * Defines the preview screen's contract: it supplies the selected products to turn into price
 * tags, then receives the generated preview pictures or an error code.
 */
package com.lenovo.smart.retailer.page.epricetag.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagCreateBean;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagPreviewPicBean;

import java.util.List;

public interface IPriceTagPreviewView extends BaseView {

    public List<PriceTagCreateBean> getSelectedProductList();

    public void generated(List<PriceTagPreviewPicBean> products);

    public void error(int code);
}
