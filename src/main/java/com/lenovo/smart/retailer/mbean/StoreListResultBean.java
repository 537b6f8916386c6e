package com.lenovo.smart.retailer.mbean;

/**
 * A store list reply; its stores (number and name) fill the monitor's area and store picker.
 */
public class StoreListResultBean {

    public static class DataBean {

        public static class DatasBean {

            public static class StoreListBean {
                private String storeNo;
                private String storeName;

                public StoreListBean(String storeNo, String storeName) {
                    this.storeNo = storeNo;
                    this.storeName = storeName;
                }

                public String getStoreNo() {
                    return storeNo;
                }

                public String getStoreName() {
                    return storeName;
                }
            }
        }
    }
}
