package com.lenovo.retailer.home.app.new_page.main.me.bean;

/**
 * The new_page name of com.lenovo.smart.retailer.page.main.me.bean.VitalityBean (store vitality
 * points).
 */
public class VitalityBean extends com.lenovo.smart.retailer.page.main.me.bean.VitalityBean {
}
