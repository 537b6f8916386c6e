/*
 * Loads camera shops and sales regions through MonitorRequest.post and hands the parsed beans to
 * the ShopListView given at construction. getCameraList sends type, region and refreshToken as
 * strings and parses the data into a CameraListBean. getRegions posts empty parameters and parses
 * the data as a list of RegionsBean.
 */
package com.lenovo.smart.retailer.page.monitor.presenter;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.config.SApi;
import com.lenovo.smart.retailer.mbean.ResultBean;
import com.lenovo.smart.retailer.mutils.GsonUtils;
import com.lenovo.smart.retailer.networks.ResponseCallBack;
import com.lenovo.smart.retailer.page.monitor.bean.CameraListBean;
import com.lenovo.smart.retailer.page.monitor.bean.RegionsBean;
import com.lenovo.smart.retailer.page.monitor.view.ShopListView;

import okhttp3.Call;

/**
 * A camera list that can't be had answers error 1; regions that can't be had answer fail().
 */
public class ShopListresenterImp implements ShopListPresenter {

    private final ShopListView view;

    public ShopListresenterImp(ShopListView view) {
        this.view = view;
    }

    @Override
    public void getCameraList(String type, String region, final boolean refreshToken) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("region", region);
        // Sent as "true" or "false"; the same flag is handed back with every error call.
        params.put("refreshToken", String.valueOf(refreshToken));
        MonitorRequest.post(view.getCustomContext(), SApi.CAMERA_LIST, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean bean) {
                // A non-200 code, a null bean from GsonUtils and a parsed bean without a list all
                // end in error 1; e.g. code 200 with data that has no list still fails.
                CameraListBean cameras = bean != null && "200".equals(bean.getCode()) ? GsonUtils.getBean(bean.getData(), CameraListBean.class) : null;
                if (cameras == null || cameras.getList() == null) {
                    view.error(1, refreshToken);
                } else {
                    view.success(cameras);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                view.error(1, refreshToken);
            }
        });
    }

    @Override
    public void getRegions() {
        MonitorRequest.post(view.getCustomContext(), SApi.REGION_LIST, new RequestParams(), new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean bean) {
                if (bean != null && "200".equals(bean.getCode())) {
                    // Unlike the camera list, a 200 answer goes to success whatever getBeanList
                    // returns, with no null or empty check.
                    view.success(GsonUtils.getBeanList(bean.getData(), RegionsBean.class));
                } else {
                    view.fail();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                view.fail();
            }
        });
    }
}
