package com.lenovo.smart.retailer.page.monitor.bean;

import java.util.List;

/**
 * The camera shops of a region, grouped by city (key: city, value: its shops), and the access
 * token for the camera streams when one was asked for.
 */
public class CameraListBean {

    private List<ListBean> list;
    private AccessTokenBean accessToken;

    public List<ListBean> getList() {
        return list;
    }

    public AccessTokenBean getAccessToken() {
        return accessToken;
    }

    public static class AccessTokenBean {
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }

    public static class ListBean {
        private String key;
        private List<ValueBean> value;

        public String getKey() {
            return key;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        /**
         * status: 1 online, 0 offline, 4 no camera installed.
         */
        public static class ValueBean {
            private int status;
            private String storeName;
            private String storeCode;
            private String pic;

            public int getStatus() {
                return status;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getStoreCode() {
                return storeCode;
            }

            public String getPic() {
                return pic;
            }

            @Override
            public String toString() {
                return storeCode + " " + storeName + " status=" + status;
            }
        }
    }
}
