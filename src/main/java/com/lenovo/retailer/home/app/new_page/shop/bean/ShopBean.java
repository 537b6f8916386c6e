package com.lenovo.retailer.home.app.new_page.shop.bean;

import java.io.Serializable;

/**
 * One shop bound to the user's token, as returned by the shop list request and kept in
 * preferences as JSON.
 */
public class ShopBean implements Serializable {

    private String shopCode;
    private String shopName;
    private PosShop posShop;

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public PosShop getPosShop() {
        return posShop;
    }

    /**
     * The shop's record in the POS system; its id goes out as the active-shop-id header.
     */
    public static class PosShop implements Serializable {
        private String id;
        private String shopIdStr;

        public String getId() {
            return id;
        }

        public String getShopIdStr() {
            return shopIdStr;
        }
    }
}
