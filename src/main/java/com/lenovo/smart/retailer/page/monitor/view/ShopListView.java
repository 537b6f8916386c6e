/*
 * Callbacks by which a shop-list screen receives region lists, a camera list bean, raw JSON for
 * city, camera and general responses, a typed error with a load flag, or a bare failure.
 */
package com.lenovo.smart.retailer.page.monitor.view;

import com.lenovo.smart.retailer.base.BaseViewS;
import com.lenovo.smart.retailer.page.monitor.bean.CameraListBean;
import com.lenovo.smart.retailer.page.monitor.bean.RegionsBean;

import java.util.List;

public interface ShopListView extends BaseViewS {

    void success(List<RegionsBean> regionsBeans);

    void responseCityList(String json);

    void responseCamera(String json);

    void response(String json);

    void success(CameraListBean camera);

    void error(int type, boolean isLoad);

    void fail();
}
