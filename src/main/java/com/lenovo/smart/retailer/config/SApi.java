package com.lenovo.smart.retailer.config;

import com.lenovo.smart.retailer.mbean.ResultBean;

/**
 * The store-camera (monitor) module's endpoints, like Api: each path below SConstants.getServer()
 * and the class its reply is parsed into.
 */
public enum SApi {

    SHOP_BIND_LIST("/pcsd-retail-monitor/shopBind/v1/list", ResultBean.class),//已绑定设备的门店
    SHOP_BIND_ADD("/pcsd-retail-monitor/shopBind/v1/bind", ResultBean.class),//绑定设备
    SHOP_BIND_REMOVE("/pcsd-retail-monitor/shopBind/v1/unbind", ResultBean.class),//解绑设备
    SHOP_NAME("/pcsd-retail-monitor/shop/v1/name", ResultBean.class),//门店编码查门店名称
    REGION_LIST("/pcsd-retail-monitor/region/v1/list", ResultBean.class),//区域列表
    CAMERA_LIST("/pcsd-retail-monitor/camera/v1/list", ResultBean.class);//门店监控列表

    private final String opt;
    private final Class<? extends ResultBean> clazz;

    SApi(String opt, Class<? extends ResultBean> clazz) {
        this.opt = opt;
        this.clazz = clazz;
    }

    public String getOpt() {
        return opt;
    }

    public Class<? extends ResultBean> getClazz() {
        return clazz;
    }
}
