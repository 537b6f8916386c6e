package com.lenovo.smart.retailer.mbean;

/**
 * The monitor module's reply: bean.ResultBean plus the CRM session id its server sends.
 */
public class ResultBean extends com.lenovo.smart.retailer.bean.ResultBean {

    private String crmsessionid;

    public void setCrmsessionid(String crmsessionid) {
        this.crmsessionid = crmsessionid;
    }
}
