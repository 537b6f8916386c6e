/*
 * Holds one camera's detail response. A stream access token sits beside the device data: store
 * code, serial, validation code, and a nested info whose status gives the camera's state.
 */
package com.lenovo.smart.retailer.page.monitor.bean;

/**
 * One shop's camera: its serial and verify code, its state (info.status 0 offline), and the
 * access token for its stream.
 */
public class ShopCameraDetailBean {

    private String accessToken;
    private DeviceInfoBean deviceInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public static class DeviceInfoBean {
        private String storeCode;
        private String cameraSn;
        private String cameraValidate;
        private InfoBean info;

        public String getStoreCode() {
            return storeCode;
        }

        public String getCameraSn() {
            return cameraSn;
        }

        public String getCameraValidate() {
            return cameraValidate;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            /**
             * 0 means offline. An int field defaults to 0 when the JSON leaves it out, so a
             * missing status reads as offline.
             */
            private int status;

            public int getStatus() {
                return status;
            }
        }
    }
}
