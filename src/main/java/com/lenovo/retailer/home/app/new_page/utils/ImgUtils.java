package com.lenovo.retailer.home.app.new_page.utils;

/**
 * The new_page name of com.lenovo.smart.retailer.utils.ImgUtils (loadHeaderImageView shows the
 * stored user's photo).
 */
public class ImgUtils extends com.lenovo.smart.retailer.utils.ImgUtils {
}
