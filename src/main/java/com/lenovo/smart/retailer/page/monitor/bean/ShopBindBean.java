/*
 * Gson holder for the bound-shop list: a list of shops, each with a code, a name and its cameras,
 * and each camera with a serial and a status.
 */
package com.lenovo.smart.retailer.page.monitor.bean;

import java.util.List;

/**
 * The shops with bound cameras. A camera's status: 1 online, 0 offline.
 */
public class ShopBindBean {

    /**
     * Null or empty when the server has no bound shops; ShopBindPresenterImp reports that as error
     * 1.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String shopCode;
        private String shopName;
        private List<CamerasBean> cameras;

        public String getShopCode() {
            return shopCode;
        }

        public String getShopName() {
            return shopName;
        }

        public List<CamerasBean> getCameras() {
            return cameras;
        }

        public static class CamerasBean {
            private String cameraSn;
            private int status;

            public String getCameraSn() {
                return cameraSn;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
