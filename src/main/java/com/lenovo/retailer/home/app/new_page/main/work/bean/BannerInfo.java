package com.lenovo.retailer.home.app.new_page.main.work.bean;

/**
 * One advertisement of an ad slot (Api.GET_BANNER): the same shape as the older page's
 * BannerInfo (id, adContent, adUrl, share_title), under this page's package.
 */
public class BannerInfo extends com.lenovo.smart.retailer.page.main.work.bean.BannerInfo {
}
