/*
 * Serializable holder for one integer setting, nationalTradeInSubsidies, with a plain getter and
 * setter.
 */
package com.lenovo.smart.retailer.page.sale.bean;

import java.io.Serializable;

public class GlobalConfigBean implements Serializable {

    private int nationalTradeInSubsidies;

    public int getNationalTradeInSubsidies() {
        return nationalTradeInSubsidies;
    }

    public void setNationalTradeInSubsidies(int nationalTradeInSubsidies) {
        this.nationalTradeInSubsidies = nationalTradeInSubsidies;
    }
}
