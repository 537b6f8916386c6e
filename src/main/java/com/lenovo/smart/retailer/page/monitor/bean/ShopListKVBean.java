/*
 * Holds one city group of the shop list: the city key, the camera count as a string, and the
 * shops. Each shop starts with only a shop code. Setters then fill in its token, serial,
 * validation code and online flag.
 */
package com.lenovo.smart.retailer.page.monitor.bean;

import java.util.List;

/**
 * A city (key), its number of cameras and its shops; each shop takes on its camera's details.
 */
public class ShopListKVBean {

    private String key;
    private String cameraNum;
    private List<ValuesBean> values;

    public String getKey() {
        return key;
    }

    public String getCameraNum() {
        return cameraNum;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public static class ValuesBean {
        /**
         * shopCode is the only field of a shop that can be read back here; the other four can only
         * be set.
         */
        private String shopCode;
        private String accessToken;
        private String deviceSerial;
        private String cameraValidate;
        private boolean online;

        public String getShopCode() {
            return shopCode;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        public void setCameraValidate(String cameraValidate) {
            this.cameraValidate = cameraValidate;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }
    }
}
