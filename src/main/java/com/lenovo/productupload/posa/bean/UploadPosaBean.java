/*
 * Serializable holder that pairs a machine number with a shop id, so both can be passed together;
 * it has no logic beyond its accessors.
 */
package com.lenovo.productupload.posa.bean;

import java.io.Serializable;

public class UploadPosaBean implements Serializable {
    private String MachineNo;
    private String shop_id;

    public String getMachineNo() {
        return MachineNo;
    }

    public void setMachineNo(String MachineNo) {
        this.MachineNo = MachineNo;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
