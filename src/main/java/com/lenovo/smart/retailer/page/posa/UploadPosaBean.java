/*
 * Serializable holder that pairs a shop id with a machine number, each read and written through
 * plain getters and setters.
 */
package com.lenovo.smart.retailer.page.posa;

import java.io.Serializable;

public class UploadPosaBean implements Serializable {
    private String shop_id;
    private String MachineNo;

    public String getMachineNo() {
        return MachineNo;
    }

    public void setMachineNo(String machineNo) {
        MachineNo = machineNo;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
