package com.lenovo.retailer.home.app.new_page.me.setting;

import com.lenovo.smart.retailer.page.me.setting.QRCodeShowActivity;

/**
 * The personal center's QR code screen: the personal, store and mini-program codes of
 * com.lenovo.smart.retailer.page.me.setting.QRCodeShowActivity.
 */
public class QRCodeShowNewActivity extends QRCodeShowActivity {
}
