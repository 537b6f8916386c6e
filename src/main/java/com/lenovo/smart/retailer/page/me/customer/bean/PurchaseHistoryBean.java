package com.lenovo.smart.retailer.page.me.customer.bean;

import java.util.List;

/**
 * One order of a customer (Api.ORDER_LIST): where and when it was bought, by which salesperson,
 * the total and its product lines. orderTime is epoch milliseconds.
 */
public class PurchaseHistoryBean {

    private String storeName;
    private long orderTime;
    private String shopUser;
    private String totalPrice;
    private List<ProductListBean> productList;

    public String getStoreName() {
        return storeName;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public String getShopUser() {
        return shopUser;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    /**
     * One product line of the order.
     */
    public static class ProductListBean {

        private String product_name;
        private String product_price;
        private String product_no;
        private int product_count;

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_no() {
            return product_no;
        }

        public int getProduct_count() {
            return product_count;
        }
    }
}
